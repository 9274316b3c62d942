package unnamed;

import android.view.View;

/**
 * Click listener that the bindings hand to their views: it reports each click to the binding
 * together with the source id that the binding gave it, so one binding method can route the clicks
 * of several views.
 */
public final class ClickHandler implements View.OnClickListener {
    public final ClickListener listener;

    public final int sourceId;

    public ClickHandler(ClickListener listener, int sourceId) {
        this.listener = listener;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View view) {
        listener.onClick(sourceId, view);
    }

    /**
     * Implemented by a binding; sourceId tells which of its views was clicked.
     */
    public interface ClickListener {
        void onClick(int sourceId, View view);
    }
}
