/*
 * Symptom search screen. It loads a symptom list, lets the user pick a symptom or run a typed
 * search, and shows the matching specialities in a two-column grid. Picking a symptom writes it
 * into searchText and calls searchDisturb, and the keyboard search action calls searchDisturb
 * directly. Results arrive through showSpecialities, where null clears the grid. Tapping a
 * speciality opens DoctorActivity with a shared-element transition on its image. onViewReady and
 * onDataLoaded set specialtyLoading to false and true respectively.
 */
package valvatec.dobrodoc.presentation.home

import android.os.Bundle
import android.util.Pair
import android.view.inputmethod.EditorInfo
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelsaza.apimodule.pojo.Symptoms
import com.pelsaza.mvvmbasemodule.base.BaseActivity
import valvatec.dobrodoc.R
import valvatec.dobrodoc.data.Speciality
import valvatec.dobrodoc.presentation.doctor.DoctorActivity
import unnamed.ActivityTransitions
import unnamed.SearchTroublesBinding
import unnamed.SelectionView
import unnamed.SpecialityAdapter
import unnamed.SymptomSearchPresenter
import unnamed.SymptomsAdapter
import unnamed.applySpacing
import unnamed.dpToPx
import unnamed.enableBounce

class SearchTroublesActivity : BaseActivity<SearchTroublesBinding, SymptomSearchPresenter>(),
    SelectionView {

    private lateinit var viewModel: SymptomSearchPresenter

    private val tag by lazy { javaClass.simpleName }


    /**
     * Both adapters are built with the activity, but their lambdas run only on taps, after
     * createViewModel has set viewModel.
     */
    private val symptomsAdapter = SymptomsAdapter {

        viewModel.searchText.value = it

        viewModel.searchDisturb()

    }

    /**
     * The tapped image and its transitionName form the shared element that animates into
     * DoctorActivity.
     */
    private val specialitiesAdapter = SpecialityAdapter { doctor, image ->

        ActivityTransitions.start(
            this@SearchTroublesActivity,
            arrayOf(Pair(image, image.transitionName)),
            DoctorActivity.createIntent(this@SearchTroublesActivity, doctor)
        )
    }

    override fun getLayoutResId(): Int {

        return R.layout.search_troubles_activity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel.loadSymptoms()

        binding.title.setTitle(getString(R.string.what_disturbs))

        // Returns true for every action, so the field consumes all editor actions, not only
        // search.
        binding.searchEditText.setOnEditorActionListener { _, actionId, _ ->

            if (actionId == EditorInfo.IME_ACTION_SEARCH) viewModel.searchDisturb()

            true
        }


        binding.symptomsList.apply {

            layoutManager = LinearLayoutManager(this@SearchTroublesActivity)
            adapter = symptomsAdapter
            enableBounce()
        }

        binding.specialitiesList.apply {

            // Two columns.
            layoutManager = GridLayoutManager(this@SearchTroublesActivity, 2)
            adapter = specialitiesAdapter
            applySpacing(16.dpToPx())
            enableBounce()
        }


    }

    override fun showSymptoms(items: ArrayList<Symptoms>) {

        // Inserts an entry with id 0 at the top of the given list, changing the caller's list in
        // place.
        items.add(0, Symptoms(0, getString(R.string.frequent_question)))

        symptomsAdapter.setSymptoms(items)
    }

    override fun showSpecialities(list: ArrayList<Speciality>?) {

        // null empties the grid. A non-null list replaces the contents and also hides the
        // keyboard.
        if (list == null) {

            specialitiesAdapter.clear()
        } else {

            specialitiesAdapter.setSpecialities(list)
            hideKeyboard()
        }
    }

    override fun onViewReady() {
        super.onViewReady()

        viewModel.specialtyLoading.value = false
    }

    override fun onDataLoaded() {
        super.onDataLoaded()

        viewModel.specialtyLoading.value = true
    }

    override fun createViewModel(): SymptomSearchPresenter {

        // Unlike the other screens, setView runs before viewModel is assigned.
        return ViewModelProvider(this, viewModelFactory)
            .get(SymptomSearchPresenter::class.java).apply {

                setView(this@SearchTroublesActivity)
                viewModel = this
            }
    }

    override fun getVariableId(): Int {

        return 32
    }

}
