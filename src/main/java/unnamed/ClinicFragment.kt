/*
 * Builds the clinic dashboard screen as a two-column grid list that starts with fixed rows, then
 * fills a banner row from the view model's doctors and specialty cards from its cards. One
 * callback routes row clicks by ClinicAction to other activities, the phone dialer, a dialog on
 * the shared dashboard view model or a promo-code check. A second callback handles specialty
 * clicks by logging analytics and opening the doctor screen with a shared-element transition.
 * onViewCreated needs createViewModel to have run first, since it reads the lateinit viewModel and
 * mainViewModel fields that createViewModel sets.
 */
package unnamed

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Pair
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.pelsaza.apimodule.pojo.Pagination
import com.pelsaza.apimodule.pojo.Subscription
import com.pelsaza.mvvmbasemodule.base.BaseFragment
import valvatec.dobrodoc.R
import valvatec.dobrodoc.data.ClinicHorizontalItemList
import valvatec.dobrodoc.data.ClinicItems
import valvatec.dobrodoc.data.ClinicTitle
import valvatec.dobrodoc.data.PromoItem
import valvatec.dobrodoc.data.Speciality
import valvatec.dobrodoc.data.TroublesItem
import valvatec.dobrodoc.presentation.assay.AssayActivity
import valvatec.dobrodoc.presentation.doctor.DoctorActivity
import valvatec.dobrodoc.presentation.doctors.DoctorsListActivity
import valvatec.dobrodoc.presentation.home.SearchTroublesActivity
import valvatec.dobrodoc.presentation.onboarding.OnBoardingActivity
import valvatec.dobrodoc.presentation.promocod.SpecialtyActivity

class ClinicFragment : BaseFragment<ClinicFragmentBinding, ClinicViewModel>(), SubscriptionView {
    private val TAG: String by lazy { javaClass.simpleName }
    lateinit var viewModel: ClinicViewModel
    private lateinit var mainViewModel: DashboardViewModel
    private lateinit var adapter: ClinicAdapter2
    override val variableId: Int get() = 32
    override val layoutId: Int get() = R.layout.clinic_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Loading starts before the observers are attached at the end of this method; LiveData
        // still hands each observer the current value when it starts observing.
        viewModel.loadDoctors()
        // The first lambda gets the tapped row's ClinicAction plus a string whose meaning depends
        // on the action, a banner key or the entered promo code.
        adapter = ClinicAdapter2(buildClinicItems(),
                { i: ClinicAction, s: String ->
                    when (i) {
                        ClinicAction.WHAT_DISTURB -> {
                            startActivity(Intent(requireActivity(), SearchTroublesActivity::class.java))
                        }
                        ClinicAction.TESTS ->{
                            // Both TESTS and PHARMACY start through the activity with request code
                            // 500, so the result reaches the activity's onActivityResult and not
                            // this fragment's.
                            requireActivity().startActivityForResult(Intent(requireActivity(), AssayActivity::class.java), 500)
                        }
                        ClinicAction.PHARMACY -> {
                            requireActivity().startActivityForResult(AssayActivity.launcher.createPharmacyIntent(
                                requireActivity()
                            ), 500)
                        }
                        ClinicAction.TITLE -> {
                            startActivity(OnBoardingActivity.createIntent(requireActivity(), false))
                        }
                        ClinicAction.CALL -> {
                            val callIntent = Intent(Intent.ACTION_DIAL)
                            callIntent.data = Uri.parse("tel:0800000000")
                            startActivity(callIntent)
                        }
                        ClinicAction.DOCTORS -> {
                            startActivity(Intent(requireContext(), DoctorsListActivity::class.java))
                        }
                        ClinicAction.BANNER -> {

                            // Banner keys are matched without regard to case against localized
                            // string resources and one literal key, so the same tap can take a
                            // different branch per locale; a key that matches none of them does
                            // nothing.
                            if (s.equals(getString(R.string.banner_med_card), ignoreCase = true)) {
                                mainViewModel.showDialog()
                            } else if(s.equals("58", ignoreCase = true)){
                                requireActivity().startActivityForResult(Intent(requireActivity(), AssayActivity::class.java), 500)

                            }else if(s.equals(getString(R.string.banner_our_doctors), ignoreCase = true)){
                                startActivity(Intent(requireContext(), DoctorsListActivity::class.java))

                            }

                        }
                        // The promo code text arrives as the string argument.
                        ClinicAction.PROMOCODE -> viewModel.checkPromoCode(s)
                        else -> {}
                    }
                }) { speciality: Speciality, logo: ImageView ->
            LocalAnalytics.trackClick(requireContext(), speciality.firebaseEventName)
            // Request code 501 comes back to the activity, because the intent is started from it.
            ActivityTransitions.startWithSharedElements(requireActivity(),
                    Pair(logo, logo.transitionName),
                    DoctorActivity.launcher.createIntent(requireActivity(), speciality),
                    501
            )
        }

        binding.recyclerView.run {
            val manager = GridLayoutManager(context, 2)
            manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // Inside run, a bare adapter would mean the RecyclerView's property, so the
                // fragment's adapter is named explicitly. TESTS rows take one of the two columns
                // so two fit side by side, and every other row takes the full width.
                override fun getSpanSize(position: Int): Int = if (this@ClinicFragment.adapter.getItem(position).clickEvent != ClinicAction.TESTS) {
                    2
                } else {
                    1
                }
            }
            layoutManager = manager
            // The left side is RecyclerView.adapter and the right side is the fragment's
            // ClinicAdapter2.
            adapter = this@ClinicFragment.adapter
            applyVerticalSpacing(20.dpToPx())
            enableBounce()
            runLayoutAnimation()

            val scrollListener = PaginationScrollListener(object : PaginationScrollListener.PaginationListener {
                override fun isEnabled(): Boolean {
                    // Loading more is allowed only when pagination is set, no footer or header
                    // spinner is already showing, and pages remain; with currentPage 2 of
                    // pageCount 3 it is enabled, with 3 of 3 it is not.
                    return pagination != null && !this@ClinicFragment.adapter.hasLoadingItem() &&
                            (pagination!!.currentPage < pagination!!.pageCount)
                }

                override fun loadMore() {
                    this@ClinicFragment.adapter.addFooter()
                }
            })
            addOnScrollListener(scrollListener)
        }

        observeBanners()
        observeSpecialties()
    }

    var pagination : Pagination? = null

    private fun observeBanners() {
        viewModel.doctors.observe(viewLifecycleOwner, Observer {
            if (!it.isNullOrEmpty()) {
                Logger.d(TAG, "Banners added from DB")
                // Null or empty lists are skipped, so the empty banner row from buildClinicItems
                // stays until real data arrives.
                adapter.replaceHorizontalItems(it.toClinicHorizontalItems())
            }
        })
    }

    override fun showSubscriptions(code: String, specialty: ArrayList<Subscription>?) {
        // A null list is ignored and no screen opens.
        specialty?.let {
            startActivity(SpecialtyActivity.createIntent(requireContext(), code, specialty))
        }
    }

    private fun observeSpecialties() {
        viewModel.cards.observe(viewLifecycleOwner, Observer {
            // The list size is passed on with the converted specialties.
            adapter.updateSpecialities(it.toSpecialityListFromTable(), it.size)
        })
    }

    /**
     * Starting rows: title, an empty banner row that observeBanners fills later, the troubles item,
     * the pharmacy row, then the promo-code field.
     */
    private fun buildClinicItems(): ClinicItems {
        return ClinicItems(
                arrayListOf(
                        ClinicTitle(getString(R.string.clinic)).apply {
                            clickEvent = ClinicAction.TITLE
                        },
                        ClinicHorizontalItemList(arrayListOf()),
                        TroublesItem(getString(R.string.what_disturbs)).apply {
                            clickEvent = ClinicAction.WHAT_DISTURB
                        },
                        TroublesItem(getString(R.string.pharmacy)).apply {
                            clickEvent = ClinicAction.PHARMACY
                        },
                        PromoItem("").apply {
                            clickEvent = ClinicAction.PROMOCODE
                        }
                )
        )
    }

    override fun createViewModel(): ClinicViewModel =
            ViewModelProvider(requireActivity(), viewModelFactory).get(DashboardViewModel::class.java).run {
                mainViewModel = this
                ViewModelProvider(this@ClinicFragment, viewModelFactory).get(ClinicViewModel::class.java).apply {
                    setView(this@ClinicFragment)
                    this@ClinicFragment.viewModel = this
                }
            }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun showMessage(data: String?) {

    }
}
