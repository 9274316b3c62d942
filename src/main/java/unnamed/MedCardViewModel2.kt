package unnamed

class MedCardViewModel2(dataManager: ConsultationRepository) : BaseViewModel<NotificationsReadView>(dataManager) {

    val medCards = dataManager.observeSessions()

    override fun onStart() {
    }

    override fun onBackPressed() {
    }

    override fun onResume() {
    }

    override fun onStop() {
    }

    fun loadMedCards() {
        val call = apiManager.getMedCardsRemote()
        ApiCallExecutor.execute(ApiCall(call, view)) {
            if (ResponseUtils.isSuccessful(it)) {
                // Stored cards are cleared only after a successful response, so a failed call
                // keeps the previous list.
                apiManager.clearMedCards()
                it.body()!!.data!!.items.forEach { card ->
                    if (card.relation.id == 1) {
                        u53.b(u53.a(q93.a)) {
                            a("userName",  "${card.lastName} ${card.firsName}")
                            a("phone", card.phone.toString())
                        }
                    }
                    apiManager.insertMedCard(RelationMapper.toMedCard(card))
                }
                view.refreshView()
            }
        }
    }
}
