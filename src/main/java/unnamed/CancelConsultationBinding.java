package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import valvatec.dobrodoc.R;
import valvatec.dobrodoc.utils.dialog.CancelConsultationDialog$Companion$DialogData;

/**
 * Shows the dialog data. With null data the cancel button, card and icon are hidden.
 */
public class CancelConsultationBinding extends CancelConsultationBindingBase  {

    public static final ViewDataBinding.IncludedLayouts includes = null;

    public static final SparseIntArray viewIdMap;

    /**
     * Bits: 0x1 data set, 0x2 full rebind. Starting at -1 makes the first pass bind everything.
     */
    public long dirtyFlags = -1L;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.card, 7);
        viewIdMap.put(R.id.iv_image, 8);
        viewIdMap.put(R.id.iv_close, 9);
        viewIdMap.put(R.id.tv_title, 10);
        viewIdMap.put(R.id.icon, 11);
        viewIdMap.put(R.id.bt_return, 12);
        viewIdMap.put(R.id.bt_cancel, 13);
    }

    public CancelConsultationBinding(BindingComponent bindingComponent, View root) {
        // Fourteen slots: indexes 0 to 6 are tagged views, and 7 to 13 come from viewIdMap.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, includes, viewIdMap));
    }

    public CancelConsultationBinding(BindingComponent bindingComponent, View root, Object[] bindings) {
        // No observed fields, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (Button) bindings[13]
            , (Button) bindings[12]
            , (CardView) bindings[7]
            , (CardView) bindings[1]
            , (ImageView) bindings[11]
            , (ImageView) bindings[9]
            , (ImageView) bindings[2]
            , (ImageView) bindings[8]
            , (RelativeLayout) bindings[0]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            , (TextView) bindings[3]
            , (TextView) bindings[10]
            , (CardView) bindings[4]
            );
        this.btCancel.setTag(null);
        this.ivImage.setTag(null);
        this.btReturn.setTag(null);
        this.tvTime.setTag(null);
        this.card.setTag(null);
        this.tvProfession.setTag(null);
        this.ivIcon.setTag(null);
        setRootTag(root);
        invalidateAll();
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
    public void invalidateAll() {
        synchronized(this) {
            // Only the full-rebind bit; mask 0x3 below includes it.
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (6 == variableId) {
            setData((CancelConsultationDialog$Companion$DialogData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(CancelConsultationDialog$Companion$DialogData Data) {
        this.data = Data;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        CancelConsultationDialog$Companion$DialogData data = this.data;
        // 0x3 covers a new data object or a full rebind.
        long dataFlags = dirtyFlags & 0x3L;
        // 0 equals View.VISIBLE. It becomes GONE only when data is null.
        int dataJavaLangObjectNullViewGONEViewVISIBLE = 0;
        String dataTime = null;
        String dataProfession;
        String dataSpecialtyIcon;

        if (dataFlags != 0) {
                if (data != null) {
                    // read data.time
                    dataTime = data.getTime();
                    // read data.profession
                    dataProfession = data.getProfession();
                    // read data.specialtyIcon
                    dataSpecialtyIcon = data.getSpecialtyIcon();
                } else {
                    dataProfession = null;
                    dataSpecialtyIcon = null;
                }

                // read data == null
                boolean dataJavaLangObjectNull = (data) == (null);
            if (dataFlags != 0) {
                if(dataJavaLangObjectNull) {
                        // These branch bits are not tested again in this method.
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            if (dataJavaLangObjectNull) {
                dataJavaLangObjectNullViewGONEViewVISIBLE = View.GONE;
            }
        } else {
            dataProfession = null;
            dataSpecialtyIcon = null;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.btCancel.setVisibility(dataJavaLangObjectNullViewGONEViewVISIBLE);
            // With null data, null icon, time and profession are passed to the adapters.
            BindingAdapters.loadImageNoPlaceholder(this.ivImage, dataSpecialtyIcon);
            BindingAdapters.setDateText(this.tvTime, dataTime);
            this.card.setVisibility(dataJavaLangObjectNullViewGONEViewVISIBLE);
            TextViewAdapter.setText(this.tvProfession, dataProfession);
            this.ivIcon.setVisibility(dataJavaLangObjectNullViewGONEViewVISIBLE);
        }
    }
}
