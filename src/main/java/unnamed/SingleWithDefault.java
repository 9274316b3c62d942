/*
 * Subscribes to source with an observer that holds at most one element and settles downstream
 * exactly once: with that element or the default on completion, or with an error. The done flag
 * drops every event after the first terminal one.
 */
package unnamed;

import java.util.NoSuchElementException;

// Emits the only element of the source, or the default value when the source completes empty.
public final class SingleWithDefault<T> extends mp4<T> {


    public final jp4<? extends T> source;

    public final T defaultValue;


    public SingleWithDefault(jp4<? extends T> source, T defaultValue) {
        this.source = source;
        this.defaultValue = defaultValue;
    }


    @Override
    public void f(final op4<? super T> observer) {
        source.a(new SingleWithDefaultObserver<T>(observer, defaultValue));
    }

    public static final class SingleWithDefaultObserver<T> implements kp4<T>, vp4 {
        public final op4<? super T> downstream;

        public final T defaultValue;

        /**
         * Set in e() and used by dispose() and by the second-element path in f().
         */
        public vp4 upstream;

        public T value;

        public boolean done;


        public SingleWithDefaultObserver(op4<? super T> downstream, T defaultValue) {
            this.downstream = downstream;
            this.defaultValue = defaultValue;
        }

        @Override
        public void b(Throwable t) {
            if (done) {
                us4.o(t);
                return;
            }
            done = true;
            downstream.b(t);
        }

        @Override
        public void c() {
            if (done) {
                return;
            }
            done = true;
            // value is cleared before emitting. For example, an empty source with default 5 emits
            // 5, while an empty source with a null default gets NoSuchElementException.
            T v = value;
            value = null;
            if (v == null) {
                v = defaultValue;
            }
            if (v != null) {
                downstream.a(v);
            } else {
                downstream.b(new NoSuchElementException());
            }
        }

        @Override
        public void dispose() {
            upstream.dispose();
        }

        @Override
        public void e(vp4 disposable) {
            // The disposable is kept and this observer passed downstream only when kq4.n accepts
            // it, so a dispose from downstream reaches upstream.
            if (kq4.n(this.upstream, disposable)) {
                this.upstream = disposable;

                downstream.e(this);
            }
        }

        @Override
        public void f(T value) {
            if (done) {
                return;
            }
            // A second element is an error.
            if (this.value != null) {
                // done is set first so the source's later completion is ignored; upstream is then
                // disposed before the error goes downstream.
                done = true;
                upstream.dispose();
                downstream.b(new IllegalArgumentException("Sequence contains more than one element!"));
                return;
            }
            this.value = value;
        }
    }
}
