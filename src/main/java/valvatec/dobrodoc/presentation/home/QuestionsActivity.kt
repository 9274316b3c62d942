/*
 * Shows the FAQ list. onCreate styles the title bar, sets up the recycler with its adapter, and
 * asks the view model to load questions. showQuestions is the QuestionsView callback, and the
 * activity registers itself for it with setView in createViewModel. Before the adapter receives
 * the questions, each one gets a fresh collapsed expansion state.
 */
package valvatec.dobrodoc.presentation.home

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.pelsaza.apimodule.pojo.QuestionsResponse
import com.pelsaza.mvvmbasemodule.base.BaseActivity
import valvatec.dobrodoc.R
import unnamed.QuestionsActivityBinding
import unnamed.QuestionsAdapter
import unnamed.QuestionsMembers
import unnamed.QuestionsView
import unnamed.applyVerticalSpacing
import unnamed.dpToPx
import unnamed.enableBounce

class QuestionsActivity : BaseActivity<QuestionsActivityBinding, QuestionsMembers>(),
    QuestionsView {

    private val tag by lazy { javaClass.simpleName }

    private lateinit var viewModel: QuestionsMembers

    private lateinit var questionsAdapter: QuestionsAdapter

    override fun getLayoutResId(): Int {

        return R.layout.questions_activity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Created first because the recycler setup below attaches it.
        questionsAdapter = QuestionsAdapter(this)

        binding.title.apply {

            // Inside apply, container and setTitle refer to the title view, while getColor and
            // getString come from the activity.
            container.setBackgroundColor((getColor(R.color.gray_background)))
            setTitle(getString(R.string.FAQ))
        }

        binding.questionsList.apply {

            layoutManager = LinearLayoutManager(context)
            adapter = questionsAdapter
            setHasFixedSize(true)
            enableBounce()

            (itemAnimator as SimpleItemAnimator)
                .supportsChangeAnimations = false

            // Adds a 16dp gap between rows.
            applyVerticalSpacing(16.dpToPx())

        }

        // Needs viewModel, which is assigned only in createViewModel.
        viewModel.loadQuestions()

    }

    override fun showQuestions(list: ArrayList<QuestionsResponse>) {
        // Replacing expanded with a new LiveData(false) makes every question start collapsed, and
        // any earlier expansion state is dropped.
        list.forEach {

            it.expanded = MutableLiveData(false)
        }

        questionsAdapter.setQuestions(list)
    }

    override fun createViewModel(): QuestionsMembers {

        return ViewModelProvider(this, viewModelFactory)
            .get(QuestionsMembers::class.java).apply {

                viewModel = this

                setView(this@QuestionsActivity)
            }
    }

    override fun getVariableId(): Int {

        return 32
    }

}
