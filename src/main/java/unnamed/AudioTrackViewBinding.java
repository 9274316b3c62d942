/*
 * Holds the 39 bar images of the audio track layout and their LinearLayout root, found once when
 * the binding is built. A static table maps each bar's view id to a slot from 1 to 39. mapBindings
 * fills an array of 40 with the root in slot 0, and the private constructor casts each slot to its
 * field. The layout takes no variables, so setVariable turns every id down and executeBindings
 * only clears the single dirty bit.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import valvatec.dobrodoc.R;

/**
 * Binding of layout/audio_track_view.xml: holds the views that TrackProgressView reads.
 */
public class AudioTrackViewBinding extends ViewDataBinding {

    public static final ViewDataBinding.IncludedLayouts includes = null;

    /**
     * Filled once in the static block; mapBindings looks up each view's id here to learn its slot.
     */
    public static final SparseIntArray viewIdMap;

    /**
     * Slot 0 of the bindings array.
     */
    public final LinearLayout rootLayout;
    /**
     * bar1 to bar39 come from slots 1 to 39 in that order, so barN is the view whose id maps to N.
     */
    public final ImageView bar1;
    public final ImageView bar2;
    public final ImageView bar3;
    public final ImageView bar4;
    public final ImageView bar5;
    public final ImageView bar6;
    public final ImageView bar7;
    public final ImageView bar8;
    public final ImageView bar9;
    public final ImageView bar10;
    public final ImageView bar11;
    public final ImageView bar12;
    public final ImageView bar13;
    public final ImageView bar14;
    public final ImageView bar15;
    public final ImageView bar16;
    public final ImageView bar17;
    public final ImageView bar18;
    public final ImageView bar19;
    public final ImageView bar20;
    public final ImageView bar21;
    public final ImageView bar22;
    public final ImageView bar23;
    public final ImageView bar24;
    public final ImageView bar25;
    public final ImageView bar26;
    public final ImageView bar27;
    public final ImageView bar28;
    public final ImageView bar29;
    public final ImageView bar30;
    public final ImageView bar31;
    public final ImageView bar32;
    public final ImageView bar33;
    public final ImageView bar34;
    public final ImageView bar35;
    public final ImageView bar36;
    public final ImageView bar37;
    public final ImageView bar38;
    public final ImageView bar39;

    /**
     * Bits: 0x1 full rebind.
     */
    public long dirtyFlags = -1L;

    static {
        // The slot numbers must match the casts in the constructor: bar12 is put under 12 and read
        // from bindings[12]. Changing only one side hands a field the wrong bar.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.bar1, 1);
        viewIdMap.put(R.id.bar2, 2);
        viewIdMap.put(R.id.bar3, 3);
        viewIdMap.put(R.id.bar4, 4);
        viewIdMap.put(R.id.bar5, 5);
        viewIdMap.put(R.id.bar6, 6);
        viewIdMap.put(R.id.bar7, 7);
        viewIdMap.put(R.id.bar8, 8);
        viewIdMap.put(R.id.bar9, 9);
        viewIdMap.put(R.id.bar10, 10);
        viewIdMap.put(R.id.bar11, 11);
        viewIdMap.put(R.id.bar12, 12);
        viewIdMap.put(R.id.bar13, 13);
        viewIdMap.put(R.id.bar14, 14);
        viewIdMap.put(R.id.bar15, 15);
        viewIdMap.put(R.id.bar16, 16);
        viewIdMap.put(R.id.bar17, 17);
        viewIdMap.put(R.id.bar18, 18);
        viewIdMap.put(R.id.bar19, 19);
        viewIdMap.put(R.id.bar20, 20);
        viewIdMap.put(R.id.bar21, 21);
        viewIdMap.put(R.id.bar22, 22);
        viewIdMap.put(R.id.bar23, 23);
        viewIdMap.put(R.id.bar24, 24);
        viewIdMap.put(R.id.bar25, 25);
        viewIdMap.put(R.id.bar26, 26);
        viewIdMap.put(R.id.bar27, 27);
        viewIdMap.put(R.id.bar28, 28);
        viewIdMap.put(R.id.bar29, 29);
        viewIdMap.put(R.id.bar30, 30);
        viewIdMap.put(R.id.bar31, 31);
        viewIdMap.put(R.id.bar32, 32);
        viewIdMap.put(R.id.bar33, 33);
        viewIdMap.put(R.id.bar34, 34);
        viewIdMap.put(R.id.bar35, 35);
        viewIdMap.put(R.id.bar36, 36);
        viewIdMap.put(R.id.bar37, 37);
        viewIdMap.put(R.id.bar38, 38);
        viewIdMap.put(R.id.bar39, 39);
    }

    public AudioTrackViewBinding(DataBindingComponent bindingComponent, View root) {
        // 40 slots hold the root plus 39 bars; the count must be one more than the highest slot in
        // viewIdMap.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 40, includes, viewIdMap));
    }

    private AudioTrackViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable fields are tracked, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the tag that mapBindings used to find the root, before setRootTag puts this
        // binding there.
        this.rootLayout.setTag(null);
        this.bar1 = (ImageView) bindings[1];
        this.bar2 = (ImageView) bindings[2];
        this.bar3 = (ImageView) bindings[3];
        this.bar4 = (ImageView) bindings[4];
        this.bar5 = (ImageView) bindings[5];
        this.bar6 = (ImageView) bindings[6];
        this.bar7 = (ImageView) bindings[7];
        this.bar8 = (ImageView) bindings[8];
        this.bar9 = (ImageView) bindings[9];
        this.bar10 = (ImageView) bindings[10];
        this.bar11 = (ImageView) bindings[11];
        this.bar12 = (ImageView) bindings[12];
        this.bar13 = (ImageView) bindings[13];
        this.bar14 = (ImageView) bindings[14];
        this.bar15 = (ImageView) bindings[15];
        this.bar16 = (ImageView) bindings[16];
        this.bar17 = (ImageView) bindings[17];
        this.bar18 = (ImageView) bindings[18];
        this.bar19 = (ImageView) bindings[19];
        this.bar20 = (ImageView) bindings[20];
        this.bar21 = (ImageView) bindings[21];
        this.bar22 = (ImageView) bindings[22];
        this.bar23 = (ImageView) bindings[23];
        this.bar24 = (ImageView) bindings[24];
        this.bar25 = (ImageView) bindings[25];
        this.bar26 = (ImageView) bindings[26];
        this.bar27 = (ImageView) bindings[27];
        this.bar28 = (ImageView) bindings[28];
        this.bar29 = (ImageView) bindings[29];
        this.bar30 = (ImageView) bindings[30];
        this.bar31 = (ImageView) bindings[31];
        this.bar32 = (ImageView) bindings[32];
        this.bar33 = (ImageView) bindings[33];
        this.bar34 = (ImageView) bindings[34];
        this.bar35 = (ImageView) bindings[35];
        this.bar36 = (ImageView) bindings[36];
        this.bar37 = (ImageView) bindings[37];
        this.bar38 = (ImageView) bindings[38];
        this.bar39 = (ImageView) bindings[39];
        setRootTag(root);
        // Schedules a first pass, though that pass changes no view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Only one bit here, since there is no variable to track.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero from construction until the first executeBindings, and again after any
            // invalidateAll.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returning false for every id tells the caller that none was accepted, so nothing is stored.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Reading and zeroing under the lock keeps hasPendingBindings from reporting work once a pass
     * has started.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // No view takes its value from a variable; clearing the flags is all there is to do.
    }
}
