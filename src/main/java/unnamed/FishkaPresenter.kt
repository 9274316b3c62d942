/*
 * Loads the bonus programme state and turns it into banner items for FishkaView. loadBonuses sets
 * loading and calls getBonuses through ApiCallExecutor. On a successful response that carries
 * bonus.fishka, it records in registered whether registration is still needed, then shows either
 * the fallback banners or its own list. A failed response also shows the fallback banners.
 * checkSubscription observes the current session and reports whether one exists. The lifecycle
 * hooks do nothing.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import valvatec.dobrodoc.R
import valvatec.dobrodoc.presentation.fishka.adapter.FishkaAdapter

class FishkaPresenter(dataManager: ConsultationRepository) : BaseViewModel<FishkaView>(dataManager) {

    val registered = MutableLiveData(true)

    val loading = MutableLiveData(false)

    override fun onStart() {

    }

    override fun onResume() {
    }

    override fun onStop() {
    }

    override fun onDestroy() {
    }

    fun loadBonuses() {
        loading.value = true
        ApiCallExecutor.execute(
            ApiCall(
                dataManager.getBonuses(),
                view
            )
        ) { response ->
            if (response.isSuccessful) {
                // When the body, bonus or fishka is null on a successful response, no items are
                // shown.
                response.body()?.bonus?.fishka?.let { data ->
                    val items = arrayListOf<FishkaAdapter.FishkaData>()
                    registered.value = !data.registerNeeded
                    items.add(
                        FishkaAdapter.FishkaData(
                            "",
                            0,
                            FishkaAdapter.ItemType.BANNER,
                            R.drawable.fishka_banner
                        )
                    )
                    items.add(
                        FishkaAdapter.FishkaData(
                            "",
                            0,
                            FishkaAdapter.ItemType.BANNER,
                            R.drawable.partners_banner
                        )
                    )
                    if (data.registerNeeded) {
                        view.showItems(fallbackBanners)
                    } else {
                        view.showItems(items)
                    }
                }
            } else {
                view.showItems(fallbackBanners)
            }
        }
    }

    /**
     * A new list is built on each read, so changing one result does not affect later reads.
     */
    val fallbackBanners: ArrayList<FishkaAdapter.FishkaData> get() {
        val items = arrayListOf<FishkaAdapter.FishkaData>()
        items.add(
            FishkaAdapter.FishkaData(
                "",
                0,
                FishkaAdapter.ItemType.BANNER,
                R.drawable.fishka_banner
            )
        )
        items.add(
            FishkaAdapter.FishkaData(
                "",
                0,
                FishkaAdapter.ItemType.BANNER,
                R.drawable.partners_banner
            )
        )
        return items
    }

    fun openRegistration() {
        view.openRegistrationScreen()
    }

    /**
     * A null session means no subscription; any non-null session counts as one.
     */
    fun checkSubscription() {
        observe(dataManager.observeCurrentSession()) {
            view.setHasSubscription(it != null)
        }
    }
}
