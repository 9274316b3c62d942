/*
 * Runs the onboarding pager. Pages come from the view model's onBoardingItems or, when that list
 * is null or empty, from three bundled pairs of text and image. showPages fills the adapter and
 * records pageCount, which next() compares with the current page, so the Next button moves forward
 * until the last page and then closes the screen. When the "use_registration" extra is true or
 * absent, RegistrationActivity is opened before the screen closes.
 */
package valvatec.dobrodoc.presentation.onboarding

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayoutMediator
import com.pelsaza.apimodule.pojo.OnBoardingResponse
import com.pelsaza.mvvmbasemodule.base.BaseActivity

import valvatec.dobrodoc.R
import valvatec.dobrodoc.presentation.registration.RegistrationActivity

import unnamed.BaseView
import unnamed.OnBoardingActivityBinding
import unnamed.OnBoardingAdapter
import unnamed.OnBoardingViewModel
import unnamed.PagerTransformer
import unnamed.observeChanges
import unnamed.setCurrentItemAnimated
import unnamed.throttledClick

class OnBoardingActivity : BaseActivity<OnBoardingActivityBinding, OnBoardingViewModel>(), BaseView {

    private val tag by lazy { javaClass.simpleName }

    private lateinit var viewModel: OnBoardingViewModel
    /**
     * Stays 0 until showPages runs; with 0, next() finds position < -1 false and closes the screen
     * at once.
     */
    private var pageCount = 0
    private val useRegistration: Boolean by lazy {
        // Defaults to true when the extra is missing, so starting this screen without createIntent
        // still leads to registration.
        intent.getBooleanExtra("use_registration", true)
    }

    companion object {

        fun createIntent(context: Context, useRegistration: Boolean): Intent {
            return Intent(context, OnBoardingActivity::class.java).apply {
                putExtra("use_registration", useRegistration)
            }
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.on_boarding_activity
    }

    override fun getVariableId(): Int {
        return 32
    }

    override fun createViewModel(): OnBoardingViewModel {
        viewModel = ViewModelProvider(this, viewModelFactory)[OnBoardingViewModel::class.java].apply {
            attachView(this@OnBoardingActivity)
        }
        return viewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val adapter = OnBoardingAdapter(this@OnBoardingActivity)
        with(binding.pager) {
            this.adapter = adapter
            setPageTransformer(PagerTransformer())
            registerOnPageChangeCallback(PageChangeCallback())
        }
        viewModel.onBoardingItems.observeChanges { list: List<OnBoardingResponse>? ->
            showPages(list)
        }
        binding.btNext.throttledClick {
            next()
        }
    }

    private fun showPages(body: List<OnBoardingResponse>?) {
        // A null list and an empty list are treated the same: both get the bundled pages, each
        // built with 0L as its first argument.
        if (body == null || body.isEmpty()) {
            // Fall back to the bundled pages when none were received
            val items = arrayListOf<OnBoardingResponse>()
            OnBoardingResponse(
                0L,
                text = getString(R.string.onboarding_1),
                imageId = R.drawable.ic_onboarding_1
            ).also { items.add(it) }

            OnBoardingResponse(
                0L,
                text = getString(R.string.onboarding_2),
                imageId = R.drawable.ic_onboarding_2
            ).also { items.add(it) }

            OnBoardingResponse(
                0L,
                text = getString(R.string.onboarding_3),
                imageId = R.drawable.ic_onboarding_3
            ).also { items.add(it) }

            binding.pager.adapter.let {
                val pagerAdapter = it as OnBoardingAdapter
                pagerAdapter.replaceItems(items)
                // Read back from the adapter after the items are replaced, so for the bundled
                // pages it becomes 3.
                pageCount = pagerAdapter.itemCount
            }

        } else {
            // Show the received pages
            binding.pager.adapter.let {
                val pagerAdapter = it as OnBoardingAdapter
                pagerAdapter.replaceItems(body)
                pageCount = pagerAdapter.itemCount
            }
        }
        // Links the tab layout to the pager so that it shows one tab per page; the empty lambda
        // leaves the tabs without text.
        TabLayoutMediator(
            binding.tabLayout,
            binding.pager
        ) { _, _ -> }.attach()
    }

    class PageChangeCallback : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
        }
    }

    fun next() {
        val position = binding.pager.currentItem
        // With 3 pages, position 0 moves to 1 and 1 moves to 2; at 2 the check 2 < 2 fails, so the
        // screen may start registration and then finishes.
        if (position < pageCount - 1) {
            binding.pager.setCurrentItemAnimated(position + 1, 800)
        } else {
            if (useRegistration) {
                startActivity(Intent(this, RegistrationActivity::class.java))
            }
            // The screen finishes whether or not registration was started.
            finish()
        }
    }
}
