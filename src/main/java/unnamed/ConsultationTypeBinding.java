/*
 * Binds the consultation-type layout, which has an included title_with_back_arrow and three
 * CardView choices (call, chat, video call) with their icons and texts. mapBindings fills twelve
 * slots: the root, the include's own TitleWithBackArrowBinding and ten views found by id. The
 * title binding is forwarded every call: invalidation, pending checks, lifecycle owner and
 * execution. The view model variable, id 32, only marks bit 0x1; executeBindings clears the flags
 * and runs the title's bindings.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import valvatec.dobrodoc.R;

/**
 * Binding of layout/consultation_type_fragment.xml: holds the views that ConsultationTypeFragment reads and the variables it sets.
 */
public class ConsultationTypeBinding extends ViewDataBinding {

    /**
     * Sized to the twelve slots. The include sits inside the root, index 0, and its binding goes
     * to slot 1.
     */
    public static final ViewDataBinding.IncludedLayouts includes;

    public static final SparseIntArray viewIdMap;

    public final LinearLayout rootLayout;
    public final TitleWithBackArrowBinding title;
    public final CardView call;
    public final CardView chat;
    public final ImageView ivIcon;
    public final ImageView ivIcon2;
    public final ImageView ivIcon3;
    public final TextView tvSteps;
    public final TextView tvText;
    public final TextView tvText2;
    public final TextView tvText3;
    public final CardView videoCall;

    protected Object mViewModel;

    /**
     * Bits: 0x1 viewModel, 0x2 include title, 0x4 full rebind.
     */
    public long dirtyFlags = -1L;

    static {
        includes = new ViewDataBinding.IncludedLayouts(12);
        includes.setIncludes(0, new String[] {"title_with_back_arrow"}, new int[] {1}, new int[] {R.layout.title_with_back_arrow});
        // The ten ids take slots 2 to 11 in the order listed, and the constructor reads the fields
        // in that same order.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.call, 2);
        viewIdMap.put(R.id.chat, 3);
        viewIdMap.put(R.id.iv_icon, 4);
        viewIdMap.put(R.id.iv_icon2, 5);
        viewIdMap.put(R.id.iv_icon3, 6);
        viewIdMap.put(R.id.tv_steps, 7);
        viewIdMap.put(R.id.tv_text, 8);
        viewIdMap.put(R.id.tv_text2, 9);
        viewIdMap.put(R.id.tv_text3, 10);
        viewIdMap.put(R.id.video_call, 11);
    }

    public ConsultationTypeBinding(DataBindingComponent bindingComponent, View root) {
        // 12 slots: root, the title include and the ten mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, includes, viewIdMap));
    }

    private ConsultationTypeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, the title, which onFieldChange sees as localFieldId 0.
        super(bindingComponent, root, 1);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.title = (TitleWithBackArrowBinding) bindings[1];
        // Makes this binding the title's container.
        setContainedBinding(this.title);
        this.call = (CardView) bindings[2];
        this.chat = (CardView) bindings[3];
        this.ivIcon = (ImageView) bindings[4];
        this.ivIcon2 = (ImageView) bindings[5];
        this.ivIcon3 = (ImageView) bindings[6];
        this.tvSteps = (TextView) bindings[7];
        this.tvText = (TextView) bindings[8];
        this.tvText2 = (TextView) bindings[9];
        this.tvText3 = (TextView) bindings[10];
        this.videoCall = (CardView) bindings[11];
        setRootTag(root);
        // Replaces the all-ones starting mask with the real bits and invalidates the title as
        // well.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x7 covers viewModel, the include and full rebind, and the title is invalidated with
            // it.
            dirtyFlags = 0x7L;
        }
        title.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // With this binding's own flags clear, the answer comes from the title.
        return title.hasPendingBindings();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included layout follows the same lifecycle owner.
        title.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 32 is accepted; every other id returns false.
        if (32 == variableId) {
            setViewModel(variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(Object viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // Property 32 is announced before the rebind request.
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    public Object getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Any change inside the included binding (fieldId 0 is "all") marks it for rebinding.
                if (fieldId == 0) {
                    synchronized(this) {
                        dirtyFlags |= 0x2L;
                    }
                    return true;
                }
                return false;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The title's pending bindings run inside this pass; no view here reads the view model.
        executeBindingsOn(title);
    }
}
