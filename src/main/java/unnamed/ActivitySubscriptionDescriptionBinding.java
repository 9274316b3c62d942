/*
 * Binds the subscription description screen: sixteen views and one viewModel variable. Fifteen ids
 * in viewIdMap map to slots 1 to 15, the root takes slot 0, and the constructor casts each slot to
 * its view type. On the first pass after invalidateAll, executeBindings attaches click listeners
 * that read mViewModel only when tapped, so a viewModel set later is still the one used. A
 * viewModel that is not a SubscriptionViewModel makes the taps do nothing.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import valvatec.dobrodoc.R;

/**
 * Binding of layout/subscription_description_activity.xml: holds the views that SubscriptionDescriptionActivity reads and the variables it sets.
 */
public class ActivitySubscriptionDescriptionBinding extends ViewDataBinding {

    public static final ViewDataBinding.IncludedLayouts includes = null;

    public static final SparseIntArray viewIdMap;

    public final LinearLayout rootLayout;
    public final Button btBuy;
    public final Button btPromoCode;
    public final ImageView ivClose;
    public final ImageView ivClose2;
    public final RecyclerView rv;
    public final TextView tvDiscount;
    public final TextView tvFour;
    public final TextView tvMonth;
    public final TextView tvOne;
    public final TextView tvPremium;
    public final TextView tvPrice;
    public final TextView tvThree;
    public final TextView tvTitle;
    public final TextView tvTwo;
    public final TextView tvUnlimited;

    protected Object mViewModel;

    /**
     * Bits: 0x1 viewModel, 0x2 full rebind.
     */
    public long dirtyFlags = -1L;

    static {
        // Each entry maps a view id to its slot in the bindings array. The numbers must match the
        // indexes cast in the constructor, and slot 0 is kept for the root.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.bt_buy, 1);
        viewIdMap.put(R.id.bt_promo_code, 2);
        viewIdMap.put(R.id.iv_close, 3);
        viewIdMap.put(R.id.iv_close2, 4);
        viewIdMap.put(R.id.rv, 5);
        viewIdMap.put(R.id.tv_discount, 6);
        viewIdMap.put(R.id.tv_four, 7);
        viewIdMap.put(R.id.tv_month, 8);
        viewIdMap.put(R.id.tv_one, 9);
        viewIdMap.put(R.id.tv_premium, 10);
        viewIdMap.put(R.id.tv_price, 11);
        viewIdMap.put(R.id.tv_three, 12);
        viewIdMap.put(R.id.tv_title, 13);
        viewIdMap.put(R.id.tv_two, 14);
        viewIdMap.put(R.id.tv_unlimited, 15);
    }

    public ActivitySubscriptionDescriptionBinding(DataBindingComponent bindingComponent, View root) {
        // 16 slots: the root plus the fifteen mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, includes, viewIdMap));
    }

    private ActivitySubscriptionDescriptionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // A view of another type under one of these ids makes the cast throw ClassCastException
        // here.
        this.btBuy = (Button) bindings[1];
        this.btPromoCode = (Button) bindings[2];
        this.ivClose = (ImageView) bindings[3];
        this.ivClose2 = (ImageView) bindings[4];
        this.rv = (RecyclerView) bindings[5];
        this.tvDiscount = (TextView) bindings[6];
        this.tvFour = (TextView) bindings[7];
        this.tvMonth = (TextView) bindings[8];
        this.tvOne = (TextView) bindings[9];
        this.tvPremium = (TextView) bindings[10];
        this.tvPrice = (TextView) bindings[11];
        this.tvThree = (TextView) bindings[12];
        this.tvTitle = (TextView) bindings[13];
        this.tvTwo = (TextView) bindings[14];
        this.tvUnlimited = (TextView) bindings[15];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Setting both bits makes the next pass attach the click listeners.
            dirtyFlags = 0x3L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 32 is the id this binding treats as viewModel; any other id is refused.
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
            // Only the viewModel bit is set, not 0x2, so a new viewModel does not reattach
            // listeners; the existing ones read mViewModel at tap time.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    public Object getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // After this reset, only a later invalidateAll sets 0x2 again, and its pass replaces
            // the listeners.
            this.dirtyFlags = 0;
        }
        // The listeners are attached on the full rebind: Buy goes to the view model's checkout, the
        // promo-code button to the screen's promo-code page, either close icon to the view model's back.
        if ((dirtyFlags & 0x2L) != 0) {
            this.btBuy.setOnClickListener(v -> {
                // The instanceof check also rejects a null viewModel, so a tap before one is set
                // is ignored.
                if (mViewModel instanceof SubscriptionViewModel) ((SubscriptionViewModel) mViewModel).proceedToCheckout();
            });
            this.btPromoCode.setOnClickListener(v -> {
                // getView is called when the button is tapped, so the promo-code page opens on
                // whatever view the view model returns at that moment.
                if (mViewModel instanceof SubscriptionViewModel) ((SubscriptionViewModel) mViewModel).getView().openPromoCode();
            });
            // One listener object is shared by both close icons.
            View.OnClickListener close = v -> {
                if (mViewModel instanceof SubscriptionViewModel) ((SubscriptionViewModel) mViewModel).onBackPressed();
            };
            this.ivClose.setOnClickListener(close);
            this.ivClose2.setOnClickListener(close);
        }
    }
}
