/*
 * Keeps two selections of AssaySelection items, one for assays and one for drugs, and publishes
 * each selection's count, enabled flag and price total as LiveData for the screen.
 * loadConsultation observes the stored TitleBundle for a consultation and turns every emission
 * into HistoryData rows for the view. At the same time it fetches the consultation from the
 * network and saves it through the repository, and the observer then picks up that saved bundle.
 * So the network reply reaches the screen only by way of the repository's stored bundle, never
 * directly.
 */
package unnamed

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import android.content.res.Resources
import com.pelsaza.apimodule.pojo.ConsultationResult
import valvatec.dobrodoc.R
import valvatec.dobrodoc.pojo.AssaySelection
import valvatec.dobrodoc.pojo.HistoryData

class ConsultationViewModel(dataManager: ConsultationRepository) : BaseViewModel<AssaySelectionView>(dataManager) {

    private val loading = MutableLiveData<Boolean>(false)

    /**
     * Kept in insertion order; drugsCount, drugsEnabled and drugsTotal are recomputed from it only
     * by addDrug and removeDrug.
     */
    private val selectedDrugs = ArrayList<AssaySelection>()
    /**
     * Starts as "0"; after any add or remove it holds a Float's string form, such as "0.0" or
     * "24.0".
     */
    private val drugsTotal = MutableLiveData("0")
    private val drugsCount = MutableLiveData("0")
    private val drugsEnabled = MutableLiveData<Boolean>(false)

    private val assaysEnabled = MutableLiveData<Boolean>(false)
    private val assaysTotal = MutableLiveData("0")
    private val assaysCount = MutableLiveData("0")
    /**
     * Same rules as selectedDrugs, feeding assaysCount, assaysEnabled and assaysTotal.
     */
    private val selectedAssays = ArrayList<AssaySelection>()

    override fun onStart() {
    }

    override fun onStop() {
    }

    override fun onDestroy() {
    }

    override fun onBackPressed() {
        view.onBackPressed()
    }

    fun addAssay(item: AssaySelection) {
        // Removing first means an item equal to one already held replaces it at the end instead of
        // being counted twice, so a changed count is re-summed, not doubled.
        selectedAssays.remove(item)
        selectedAssays.add(item)
        assaysCount.setValue(selectedAssays.size.toString())
        assaysEnabled.setValue(selectedAssays.size > 0)
        // The total is the sum of price times count: prices "10.5" and "3" with counts 2 and 1
        // give 24.0, published as "24.0". A non-numeric price or count, or a null count value,
        // throws.
        var temp = 0f
        selectedAssays.forEach {
            temp += it.price.toFloat() * it.count.value!!.toInt()
        }
        assaysTotal.setValue("$temp")
    }

    fun removeAssay(item: AssaySelection) {
        // Removing an item that is not held changes nothing in the list, but count, enabled and
        // total are still republished.
        selectedAssays.remove(item)
        assaysCount.setValue(selectedAssays.size.toString())
        assaysEnabled.setValue(selectedAssays.size > 0)
        var temp = 0f
        selectedAssays.forEach {
            temp += it.price.toFloat() * it.count.value!!.toInt()
        }
        assaysTotal.setValue("$temp")
    }

    /**
     * Only the list is emptied; the count, enabled and total LiveData keep their last values until
     * the next add or remove.
     */
    fun clearAssays(){
        selectedAssays.clear()
    }

    fun addDrug(item: AssaySelection) {
        selectedDrugs.remove(item)
        selectedDrugs.add(item)
        drugsCount.setValue(selectedDrugs.size.toString())
        drugsEnabled.setValue(selectedDrugs.size > 0)
        var temp = 0f
        selectedDrugs.forEach {
            temp += it.price.toFloat() * it.count.value!!.toInt()
        }
        drugsTotal.setValue("$temp")
    }

    fun removeDrug(item: AssaySelection) {
        selectedDrugs.remove(item)
        drugsCount.setValue(selectedDrugs.size.toString())
        drugsEnabled.setValue(selectedDrugs.size > 0)
        var temp = 0f
        selectedDrugs.forEach {
            temp += it.price.toFloat() * it.count.value!!.toInt()
        }
        drugsTotal.setValue("$temp")
    }

    fun clearDrugs(){
        selectedDrugs.clear()
    }

    fun showAssaySelection(item: AssaySelection) {
        view.onAssaySelected(item)
    }

    fun getLoading() = loading

    fun getDrugsTotal() = drugsTotal

    fun getDrugsCount() = drugsCount

    fun getDrugsEnabled() = drugsEnabled

    fun getAssaysCount() = assaysCount

    fun getAssaysEnabled() = assaysEnabled

    fun getAssaysTotal() = assaysTotal

    /**
     * The view receives the same list instance that later addDrug and removeDrug calls keep
     * changing.
     */
    fun sendDrugsToView() = view.showAssaySelections(selectedDrugs)

    fun sendAssaysToView() = view.showSelectedAssays(selectedAssays)

    fun loadConsultation(owner: LifecycleOwner, consultationId: Int, res: Resources) {
        // Fires for each stored bundle, including the one saved later by storeConsultation, and
        // stops with the owner's lifecycle; null emissions are skipped.
        repository.observeTitleBundle(consultationId).observe(owner, Observer<TitleBundle?> {
            it?.apply {
                view.showHistory(buildHistory(this, res))
            }
        })
        // Only a successful reply with non-null data is saved; any other reply leaves the stored
        // bundle, and so the screen, unchanged.
        ApiCallExecutor.execute(ApiCall(repository.getConsultationResult(consultationId, "apteka24"), view)) {
            if (ResponseUtils.isSuccessful(it)) {
                it.body()?.data?.let {
                    storeConsultation(consultationId, it)
                }
            }
        }
    }

    /**
     * Rows come out in a fixed order: complaints from title, treatment plan from subtitle,
     * disease, disease group, assays, diagnostic, drugs, recommended specialty, and conclusion
     * from note. Each row appears only if its source is non-null or, for lists, non-empty.
     */
    private fun buildHistory(data: TitleBundle?, res: Resources): ArrayList<HistoryData>{
        val list = ArrayList<HistoryData>()
        val builder = StringBuilder()
        data?.apply {
            var temp = HistoryData()
            title?.let {
                temp = HistoryData().apply {
                    title = res.getString(R.string.complaints)
                    text = it
                }
                list.add(temp)
            }
            subtitle?.let {
                temp = HistoryData().apply {
                    title = res.getString(R.string.treatment_plan)
                    text = it
                }
                list.add(temp)
            }
            // For the list sections, the title is set only at index 0 and entries are joined by
            // newlines, so ["A","B"] gives "A\nB". An empty list never sets the title here, and
            // the row is then left out by the isBlank check.
            temp = HistoryData()
            disease.forEachIndexed { index, titleBundle ->
                when(index){
                    0 -> {
                        temp.title = res.getString(R.string.disease)
                        builder.append(titleBundle.title)
                    }
                    else -> {
                        builder.append("\n")
                        builder.append(titleBundle.title)
                    }
                }
            }
            temp.text = builder.toString()
            // One builder is shared by all sections, so it must be cleared after each one or the
            // next row would carry this row's text.
            builder.clear()
            if(!temp.title.isBlank()){
                list.add(temp)
            }
            temp = HistoryData()
            diseaseGroup.forEachIndexed { index, titleBundle ->
                when(index){
                    0 -> {
                        temp.title = res.getString(R.string.disease_group)
                        builder.append(titleBundle.title)
                    }
                    else -> {
                        builder.append("\n")
                        builder.append(titleBundle.title)
                    }
                }
            }
            temp.text = builder.toString()
            builder.clear()
            if(!temp.title.isBlank()){
                list.add(temp)
            }
            temp = HistoryData()
            // Stays null when analysis is empty, so the row's assay field gets null rather than an
            // empty list.
            var assays: ArrayList<AssaySelection>? = null
            analysis.forEachIndexed { index, titleBundle ->
                if (assays == null){
                    assays = ArrayList<AssaySelection>()
                }
                // A missing id becomes 0, and a missing price or date becomes "0"; every assay
                // starts selected.
                assays!!.add(AssaySelection(titleBundle.id ?: 0, titleBundle.title, titleBundle.price ?: "0",
                    titleBundle.date ?: "0", MutableLiveData(true)))

                when(index){
                    0 -> {
                        temp.title = res.getString(R.string.assay)
                        builder.append(titleBundle.title)
                    }
                    else -> {
                        builder.append("\n")
                        builder.append(titleBundle.title)
                    }
                }
            }
            // The tests to order, as the drugs row keeps its drugs.
            temp.assay = assays
            temp.text = builder.toString()
            builder.clear()
            if(!temp.title.isBlank()){
                list.add(temp)
            }
            temp = HistoryData()
            diagnostic.forEachIndexed { index, titleBundle ->
                when(index){
                    0 -> {
                        temp.title = res.getString(R.string.diagnostic)
                        builder.append(titleBundle.title)
                    }
                    else -> {
                        builder.append("\n")
                        builder.append(titleBundle.title)
                    }
                }
            }
            temp.text = builder.toString()
            builder.clear()
            if(!temp.title.isBlank()){
                list.add(temp)
            }
            temp = HistoryData()
            var drugs: ArrayList<AssaySelection>? = null
            // this.drugs is the bundle's list; the local drugs declared above shadows it.
            this.drugs.forEachIndexed { index, titleBundle ->
                if (drugs == null){
                    drugs = ArrayList<AssaySelection>()
                }
                // A price of "12.5" gives a selected item with count "1", while "0" gives an
                // unselected item with count "0"; a price that is not numeric throws here.
                val prc = titleBundle.price ?: "0"
                drugs!!.add(
                    AssaySelection(titleBundle.id ?: 0,
                        titleBundle.title, prc,
                        "", MutableLiveData(prc.toFloat() > 0), MutableLiveData(if(prc.toFloat() > 0f) "1" else "0"),
                        "", "")
                )

                when(index){
                    0 -> {
                        temp.title = res.getString(R.string.drugs)
                        builder.append(titleBundle.title)
                    }
                    else -> {
                        builder.append("\n")
                        builder.append(titleBundle.title)
                    }
                }
            }
            temp.drugs = drugs
            temp.text = builder.toString()
            builder.clear()
            if(!temp.title.isBlank()){
                list.add(temp)
            }
            temp = HistoryData()
            specialtyRecommend.forEachIndexed { index, titleBundle ->
                when(index){
                    0 -> {
                        temp.title = res.getString(R.string.speciality_reccomended)
                        builder.append(titleBundle.title)
                    }
                    else -> {
                        builder.append("\n")
                        builder.append(titleBundle.title)
                    }
                }
            }
            temp.text = builder.toString()
            builder.clear()
            if(!temp.title.isBlank()){
                list.add(temp)
            }
            // The conclusion row always comes last and is added whenever note is non-null.
            note?.let {
                temp = HistoryData().apply {
                    title = res.getString(R.string.conclusion)
                    text = it
                }
                list.add(temp)
            }
        }
        return list
    }

    /**
     * Converts each list of the result into title-table form, using a separate converter for
     * drugs, and saves it under consultationId. The observer set in loadConsultation then rebuilds
     * the history from it.
     */
    private fun storeConsultation(consultationId: Int, item: ConsultationResult) {
        repository.saveTitleBundle(TitleBundle(consultationId,
            item.specialtyRecommend.toTitleTable(),
            item.diseaseGroup.toTitleTable(),
            item.drugs.toTitleTableFromDrugs(),
            item.diagnostic.toTitleTable(),
            item.disease.toTitleTable(),
            item.analysis.toTitleTable(),
            item.complaintsText,
            item.treatmentPlanText,
            item.conclusionText
        ))
    }
}
