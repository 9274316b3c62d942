package unnamed

/**
 * View model of the FAQ screen: loads the questions and answers of GET api/qa.
 */
class QuestionsMembers(repository: ConsultationRepository) : BaseViewModel<QuestionsView>(repository) {

    /** A failed load reaches the screen through the view's error handling; nothing is shown then. */
    fun loadQuestions() {
        ApiCallExecutor.execute(ApiCall(getDataManager().getQuestions(), getView())) { response ->
            if (ResponseUtils.isSuccessful(response)) {
                getView().showQuestions(response.body()?.data?.items ?: arrayListOf())
            }
        }
    }
}
