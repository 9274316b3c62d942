package unnamed

import com.pelsaza.apimodule.pojo.QuestionsResponse

/**
 * The FAQ screen: it shows the questions and answers that QuestionsMembers loaded.
 */
interface QuestionsView : BaseView {
    fun showQuestions(list: ArrayList<QuestionsResponse>)
}
