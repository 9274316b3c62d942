/*
 * Shows the user's bonus cards in a RecyclerView and reloads them from the presenter each time the
 * screen resumes. The presenter is created in createViewModel, attached to this activity, and
 * calls back into showFishkas, openRegistration and openInfoScreen. On an error message, an error
 * response or a failed call, the list is filled with the presenter's fallbackBanners. Registration
 * starts for a result with request code 1001, and a RESULT_OK reply triggers another load.
 * viewModel is lateinit and assigned only in createViewModel, so every method that reads it
 * depends on that having run first.
 */
package valvatec.dobrodoc.presentation.fishka

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelsaza.mvvmbasemodule.base.BaseActivity
import valvatec.dobrodoc.R
import valvatec.dobrodoc.presentation.fishka.adapter.FishkaAdapter
import retrofit2.Call
import retrofit2.Response
import unnamed.FishkaActivityBinding
import unnamed.FishkaPresenter
import unnamed.FishkaView
import androidx.lifecycle.ViewModelProvider
import unnamed.enableBounce

class FishkaActivity : BaseActivity<FishkaActivityBinding, FishkaPresenter>(), FishkaView {

    private val logTag by lazy { javaClass.simpleName }
    private lateinit var viewModel: FishkaPresenter
    /**
     * Created once with the activity, so the instance set on the recycler in setupRecycler is the
     * same one that later receives setItems.
     */
    private val adapter: FishkaAdapter = FishkaAdapter()
    override fun getVariableId(): Int
        = 32

    override fun getLayoutResId(): Int?
        = R.layout.fishka_activity

    override fun onCreate(savedInstanceState : Bundle?) {
        super.onCreate(savedInstanceState)
        setupRecycler()
    }

    override fun onResume() {
        super.onResume()
        // Android delivers onActivityResult before onResume, so a successful registration leads to
        // two loadBonuses calls: one from onActivityResult and one from here.
        viewModel.loadBonuses()
    }

    override fun createViewModel(): FishkaPresenter {
        viewModel =
            ViewModelProvider(this, viewModelFactory)[FishkaPresenter::class.java].apply {
                attach(this@FishkaActivity)
            }
        return viewModel
    }

    // Both branches open the full registration form.
    override fun openRegistration(fullInfo: Boolean) {
        // Request code 1001 is the one onActivityResult checks before reloading.
        startActivityForResult(if (fullInfo) Intent(this, FishkaRegistrationActivity::class.java) else Intent(
            this, FishkaRegistrationActivity::class.java
        ), 1001); }

    override fun showFishkas(data: ArrayList<FishkaAdapter.FishkaData>) {
        adapter.setItems(data)
    }

    override fun openInfoScreen() { startActivity(Intent(this, SimpleInfoActivity::class.java)) }

    private fun setupRecycler() {
        binding.recycler.let {
            it.adapter = adapter
            it.layoutManager = LinearLayoutManager(this)
            it.enableBounce()
        }
    }

    override fun showErrorMessage(message: String?) {
        super.showErrorMessage(message)
        // The same fallback list is shown from all three error callbacks, whichever path the
        // failure takes.
        showFishkas(viewModel.fallbackBanners)
    }

    override fun onErrorResponse(response: Response<*>) {
        super.onErrorResponse(response)
        showFishkas(viewModel.fallbackBanners)
    }

    override fun <T:Any?> onCallFailure(call: Call<T>?, t: Throwable?) {
        super.onCallFailure(call, t)
        showFishkas(viewModel.fallbackBanners)
    }

    override fun onDataLoaded() {
        super.onDataLoaded()
        viewModel.loading.value = true
    }

    override fun onViewReady() {
        super.onViewReady()
        viewModel.loading.value = false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a RESULT_OK reply to the registration request reloads; other results and other
        // request codes just pass to the base class.
        if(requestCode == 1001 && resultCode == Activity.RESULT_OK) viewModel.loadBonuses()
    }
}
