/*
 * Shows one doctor's details by observing the record the view model returns for the id passed in
 * the launching intent. Each non-null emission is bound to the layout and turned into a list of
 * title and text rows for the RecyclerView adapter. The description, education and experience rows
 * appear only when those fields are present, while speciality is always shown. Experience is shown
 * with a year word chosen from the number's last digit.
 */
package valvatec.dobrodoc.presentation.doctors

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelsaza.mvvmbasemodule.base.BaseActivity
import valvatec.dobrodoc.R
import valvatec.dobrodoc.databinding.DoctorInfoActivityBinding
import unnamed.AppointmentDetailViewModel
import unnamed.DoctorInfoAdapter
import unnamed.DoctorInfoView
import unnamed.enableBounce
import kotlin.math.abs

class DoctorInfoActivity : BaseActivity<DoctorInfoActivityBinding, AppointmentDetailViewModel>(), DoctorInfoView {

    // Data binding variable id
    override fun getVariableId() = 32

    override fun getLayoutResId() = R.layout.doctor_info_activity

    override fun createViewModel(): AppointmentDetailViewModel {
        // Also stores the view model in the lateinit field that onCreate reads, so this must run
        // before onCreate uses viewModel.
        viewModel = ViewModelProvider(this, viewModelFactory).get(AppointmentDetailViewModel::class.java).apply { attach(this@DoctorInfoActivity) }
        return viewModel
    }

    companion object {
        /**
         * The "doctor_id" key must match the one read by doctorId below.
         */
        fun createIntent(context: Context, doctorId: Int) = Intent(context, DoctorInfoActivity::class.java).apply { putExtra("doctor_id", doctorId) }
    }

    private val tagName by lazy { javaClass.simpleName }

    /**
     * Read lazily from the intent, and falls back to 0 when the extra is missing.
     */
    val doctorId by lazy { intent.getIntExtra("doctor_id", 0) }

    private val adapter = DoctorInfoAdapter()
    private lateinit var viewModel: AppointmentDetailViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.doctorInfo.layoutManager = LinearLayoutManager(this)
        binding.doctorInfo.adapter = adapter
        binding.doctorInfo.enableBounce()

        // If getAppointmentById returns null nothing is observed, and null emissions are skipped,
        // so the screen keeps its previous content.
        viewModel.getAppointmentById(doctorId)?.observe(this, Observer { doctor ->
            if (doctor != null) {
                binding.doctor = doctor
                val items = ArrayList<DoctorInfoAdapter.Item>()
                if (doctor.description != null) {
                    items.add(DoctorInfoAdapter.Item(getString(R.string.description), doctor.description))
                }
                if (doctor.educationType != null) {
                    items.add(DoctorInfoAdapter.Item(getString(R.string.education), doctor.educationType))
                }
                items.add(DoctorInfoAdapter.Item(getString(R.string.speciality), doctor.doctorSpeciality))
                if (doctor.experience != null) {
                    val value = doctor.experience.toInt()
                    // Pick the plural form matching the number of years
                    val text = getString(when (abs(value) % 10) {
                        // Example: 11 has last digit 1 and takes years, while 1, 21 or 31 take
                        // year.
                        1 -> if (value == 11) {
                            R.string.years
                        } else {
                            R.string.year
                        }
                        // Example: 12, 13 and 14 take years, while 2, 3, 4, 22 or 23 take years_2.
                        2, 3, 4 -> when (value) {
                            12, 13, 14 -> R.string.years
                            else -> R.string.years_2
                        }
                        0, 5, 6, 7, 8, 9 -> R.string.years
                        else -> R.string.years
                    }, value)
                    items.add(DoctorInfoAdapter.Item(getString(R.string.experience), text))
                }
                // Hands the freshly built rows to the adapter on each non-null emission.
                adapter.submitItems(items)
            }
        })
    }
}
