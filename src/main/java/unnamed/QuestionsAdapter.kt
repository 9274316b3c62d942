package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.pelsaza.apimodule.pojo.QuestionsResponse
import valvatec.dobrodoc.R

/**
 * FAQ rows: a question whose answer opens and closes on a tap (the question's expanded state).
 */
class QuestionsAdapter(private val owner: LifecycleOwner) : RecyclerView.Adapter<QuestionsAdapter.QuestionHolder>() {

    private val questions = ArrayList<QuestionsResponse>()

    fun setQuestions(list: ArrayList<QuestionsResponse>) {
        questions.clear()
        questions.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = questions.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuestionHolder {
        val binding = DataBindingUtil.inflate<ItemQuestionBinding>(
            LayoutInflater.from(parent.context), R.layout.item_question, parent, false
        )
        binding.lifecycleOwner = owner
        return QuestionHolder(binding)
    }

    override fun onBindViewHolder(holder: QuestionHolder, position: Int) {
        holder.bind(questions[position])
    }

    inner class QuestionHolder(val binding: ItemQuestionBinding) : RecyclerView.ViewHolder(binding.root) {
        private val question: TextView = binding.root.findViewById(R.id.tvQuestion)
        private val answer: TextView = binding.root.findViewById(R.id.tvAnswer)

        fun bind(item: QuestionsResponse) {
            question.text = item.question
            answer.text = item.answer
            val expanded = item.expanded.value == true
            answer.visibility = if (expanded) View.VISIBLE else View.GONE
            binding.root.setOnClickListener {
                item.expanded.value = !expanded
                notifyItemChanged(bindingAdapterPosition)
            }
        }
    }
}
