/*
 * On release, detaches the holder's resource, sets its listener to null, then clears it, in that
 * order.
 */
package unnamed;

public final class ReleaseRunnable extends ReleasableTask {
    public final ResourceHolder holder;

    public ReleaseRunnable(ResourceHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void release() {
        ResourceUtils.detach(holder.resource);
        ResourceUtils.setListener(holder.resource, null);
        ResourceUtils.clear(holder.resource);
    }
}
