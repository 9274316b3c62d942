/*
 * Shows a list of doctors from the view model and, when the user leaves with Back, returns the
 * doctor tapped last. The adapter's click callback stores the choice in selectedDoctor, and
 * onBackPressed puts it into the result under "selected_doctor" with RESULT_OK.
 */
package valvatec.dobrodoc.presentation.mymedcard

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.pelsaza.mvvmbasemodule.base.BaseActivity

import valvatec.dobrodoc.R

import unnamed.DoctorAdapter
import unnamed.DoctorEntity
import unnamed.ItemsViewModel
import unnamed.PersonalDoctorActivityBinding
import unnamed.PersonalDoctorView
import unnamed.applyVerticalSpacing
import unnamed.dpToPx
import unnamed.enableBounce

class PersonalDoctorActivity : BaseActivity<PersonalDoctorActivityBinding, ItemsViewModel>(), PersonalDoctorView {

    private val tag by lazy { javaClass.simpleName }
    private lateinit var viewModel: ItemsViewModel
    /**
     * Null until a doctor is tapped; while it is null, Back sets no result, so the caller gets the
     * default canceled result.
     */
    private var selectedDoctor: DoctorEntity? = null

    override fun getLayoutResId(): Int {
        return R.layout.personal_doctor_activity
    }

    override fun getVariableId(): Int {
        return 32
    }

    override fun onBackPressed() {
        if (selectedDoctor != null) {
            setResult(Activity.RESULT_OK, Intent().apply {
                putExtra("selected_doctor", selectedDoctor)
            })
        }
        super.onBackPressed()
    }

    override fun createViewModel(): ItemsViewModel {
        viewModel =
            ViewModelProvider(this, viewModelFactory)[ItemsViewModel::class.java].apply {
                attachView(this@PersonalDoctorActivity)
            }
        return viewModel
    }

    /**
     * Built as a field initializer, before onCreate runs; each tap replaces the previous choice.
     */
    private val doctorAdapter = DoctorAdapter(this) { selectedDoctor = it }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        /** Initializing Doctor RecyclerView */
        with(binding.rvDoctors) {
            layoutManager = LinearLayoutManager(this@PersonalDoctorActivity)
            adapter = doctorAdapter
            enableBounce()
            applyVerticalSpacing(16.dpToPx())
        }
        viewModel.items.observe(this) {
            // Null emissions are skipped, and each list is copied into a new ArrayList before it
            // goes to the adapter.
            if (it != null) doctorAdapter.setItems(ArrayList(it))
        }
    }
}
