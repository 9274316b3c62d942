/*
 * Shows a static information screen whose close button finishes the activity. The view model, an
 * EmptyViewModel, is created through ViewModelProvider and attached to the activity but is never
 * kept in a field.
 */
package valvatec.dobrodoc.presentation.fishka

import android.os.Bundle
import com.pelsaza.mvvmbasemodule.base.BaseActivity
import valvatec.dobrodoc.R
import unnamed.BaseView
import unnamed.EmptyViewModel
import unnamed.SimpleInfoActivityBinding
import androidx.lifecycle.ViewModelProvider

class SimpleInfoActivity : BaseActivity<SimpleInfoActivityBinding, EmptyViewModel>(), BaseView {

    private val logTag by lazy { javaClass.simpleName }
    override fun getVariableId(): Int
        = 32

    override fun getLayoutResId(): Int?
        = R.layout.simple_info_activity

    override fun onCreate(savedInstanceState : Bundle?) {
        super.onCreate(savedInstanceState)
        // Closing simply finishes the activity, which returns to whatever screen opened it.
        binding.btnClose.setOnClickListener { finish() }
    }

    override fun createViewModel(): EmptyViewModel {
        return ViewModelProvider(this, viewModelFactory)[EmptyViewModel::class.java].apply {
            attach(this@SimpleInfoActivity)
        }
    }
}
