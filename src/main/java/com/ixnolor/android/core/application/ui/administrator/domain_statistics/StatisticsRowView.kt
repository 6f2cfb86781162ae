/*
 * Shows one row of up to three statistic columns, each with a title, a value and an optional
 * change line. bind stores the row and calls bindColumn for positions 1 to 3. bindColumn picks
 * that position's three labels and colours the value by the source's style code. It formats the
 * value by its unit. When the source has a percent change and a daily or weekly period, it adds a
 * coloured HTML subtitle. Otherwise the subtitle stays hidden and the value label gets top padding
 * instead. The duration formatter comes from Koin.
 */
package com.ixnolor.android.core.application.ui.administrator.domain_statistics

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.viewbinding.ViewBindings
import binding.StatisticsRowBinding
import com.ixnolor.android.application.R
import domain.StatisticValue
import domain.StatisticsRowData
import extensions.animateTextCount
import app.media.DurationFormatter
import metrics.StatisticPeriod
import metrics.StyleCodes
import app.learning.ValueUnit
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import util.valueOrDefault
import java.util.concurrent.TimeUnit

class StatisticsRowView @JvmOverloads constructor(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs, 0, 0), KoinComponent {

    private var rowData: StatisticsRowData? = null

    private val datePrettyPrinter by inject<DurationFormatter>()

    /**
     * The initial value is written straight to the backing field, so the divider keeps its layout
     * visibility until this property is assigned.
     */
    var withBottomDivider: Boolean = true
        set(value) {
            field = value
            bottomDivider.visibility = if (value) View.VISIBLE else View.GONE
        }

    /**
     * The view is inflated with attachToRoot false and then added by hand, so the inflated
     * ConstraintLayout is this view's child and the binding root.
     */
    private val binding = LayoutInflater.from(context).inflate(R.layout.layout_statistics_row_view, this, false).let {
        addView(it)

        // Looks up a required child view, failing with the resource name of the missing one.
        fun <T : View> requiredView(id: Int): T =
            ViewBindings.findChildViewById<T>(it, id)
                ?: throw NullPointerException("Missing required view with ID: " + it.resources.getResourceName(id))

        StatisticsRowBinding(
            it as ConstraintLayout,
            requiredView<View>(R.id.bottom_divider),
            requiredView<TextView>(R.id.description_text_view_first),
            requiredView<TextView>(R.id.description_text_view_second),
            requiredView<TextView>(R.id.description_text_view_third),
            requiredView<View>(R.id.divider_vertical_first),
            requiredView<View>(R.id.divider_vertical_second),
            requiredView<TextView>(R.id.main_text_view_first),
            requiredView<TextView>(R.id.main_text_view_second),
            requiredView<TextView>(R.id.main_text_view_third),
            requiredView<TextView>(R.id.title_text_view_first),
            requiredView<TextView>(R.id.title_text_view_second),
            requiredView<TextView>(R.id.title_text_view_third)
        )
    }

    private val bottomDivider: View get() = binding.bottomDivider

    private val firstTitleLabel: TextView get() = binding.titleTextViewFirst
    private val firstValueLabel: TextView get() = binding.mainTextViewFirst
    private val firstSubtitleLabel: TextView get() = binding.descriptionTextViewFirst

    private val secondTitleLabel: TextView get() = binding.titleTextViewSecond
    private val secondValueLabel: TextView get() = binding.mainTextViewSecond
    private val secondSubTitleLabel: TextView get() = binding.descriptionTextViewSecond

    private val thirdTitleLabel: TextView get() = binding.titleTextViewThird
    private val thirdValueLabel: TextView get() = binding.mainTextViewThird
    private val thirdSubtitleLabel: TextView get() = binding.descriptionTextViewThird

    fun bind(data: StatisticsRowData, animate: Boolean) {

        rowData = data

        bindColumn(column = data.first, position = 1, animate = animate)

        // rowData was just set to data, so these read data.second and data.third. A null column
        // keeps its old title and value and only hides its subtitle.
        bindColumn(column = rowData?.second, position = 2, animate = animate)

        bindColumn(column = rowData?.third, position = 3, animate = animate)
    }

    /**
     * position must be 1, 2 or 3. Any other value throws.
     */
    fun bindColumn(column: StatisticValue?, position: Int, animate: Boolean) {

        val labels: StatisticsRow = when (position) {
            1 -> StatisticsRow(
                titleLabel = firstTitleLabel,
                valueLabel = firstValueLabel,
                subtitleLabel = firstSubtitleLabel
            )

            2 -> StatisticsRow(
                titleLabel = secondTitleLabel,
                valueLabel = secondValueLabel,
                subtitleLabel = secondSubTitleLabel
            )

            3 -> StatisticsRow(
                titleLabel = thirdTitleLabel,
                valueLabel = thirdValueLabel,
                subtitleLabel = thirdSubtitleLabel
            )

            else -> throw NoWhenBranchMatchedException()
        }

        // The subtitle is hidden first so that a null column, or one without a change line, shows
        // no old subtitle. INVISIBLE keeps its space in the layout.
        labels.subtitleLabel.visibility = View.INVISIBLE

        if (column == null) {
            return
        }

        // A missing labelRes gives an empty title.
        labels.titleLabel.text = column.labelRes?.let { resources.getString(it) } ?: ""

        // The colour is chosen by the source name. The three percentage codes get the success
        // colour, in-progress courses get the pending colour, and any other code gets the disabled
        // colour.
        val valueColor = when (column.source.name) {
            StyleCodes.percentage_courses_completion,
            StyleCodes.percentage_excellence_courses,
            StyleCodes.average_user_skills_completion_percentage -> R.color.admin_view_success

            StyleCodes.success_metric_in_progress_courses -> R.color.progress_pending

            else -> R.color.admin_view_disabled
        }

        labels.valueLabel.setTextColor(ContextCompat.getColor(context, valueColor))

        // With a null value the label keeps whatever text it already had.
        if (column.value != null) {

            when (column.unit) {
                ValueUnit.number -> labels.valueLabel.animateTextCount(column.value.toInt(), animate)

                ValueUnit.time_interval_seconds -> {

                    // Seconds become milliseconds for the formatter, so 90 becomes 90000.
                    val durationString = datePrettyPrinter.formatMedium(
                        durationMs = TimeUnit.SECONDS.toMillis(column.value.toLong()).valueOrDefault(0)
                    )

                    // A blank formatted duration shows a dash.
                    labels.valueLabel.text = if (durationString.isBlank()) {
                        "-"
                    } else {
                        durationString
                    }

                    // A formatted duration may wrap onto a second line.
                    labels.valueLabel.maxLines = 2

                }

                else -> labels.valueLabel.text = ""
            }
        }

        // This yields a ChangeDescription, or null when there is no percent change or the period
        // is neither daily nor weekly. The next let renders a non-null result, and the run block
        // handles null.
        column.source.percentChange?.let {

            val rawValue = it.toInt()

            // Only positive values get a plus sign: 5 gives "+5", -3 gives "-3" and 0 gives "0".
            val value = if (rawValue > 0) {
                "+$rawValue"
            } else {
                rawValue.toString()
            }

            val period = when (column.source.periodType) {
                StatisticPeriod.daily -> R.string.from_yesterday

                StatisticPeriod.weekly -> R.string.from_previous_week

                else -> null
            }

            period?.let { period ->

                val percentChange = column.source.percentChange!!

                // The colour follows the sign of percentChange, with the neutral statistics colour
                // for zero.
                val colorRes = when {

                    percentChange > 0 -> R.color.admin_view_percentage_increase

                    percentChange < 0 -> R.color.admin_view_percentage_decrease

                    else -> R.color.admin_view_statistics_color

                }

                StatisticValue.ChangeDescription(text = value, periodRes = period, color = colorRes)

            }

        }?.let { description ->

            labels.subtitleLabel.visibility = View.VISIBLE

            labels.subtitleLabel.isSingleLine = false

            labels.valueLabel.setPadding(0, 0, 0, 0)

            // Masking drops the alpha byte, so the font tag gets only the RGB part as hex.
            val colorValue = ContextCompat.getColor(context!!, description.color) and 0xFFFFFF

            val colorHex = "#" + Integer.toHexString(colorValue)

            val period = resources.getString(description.periodRes)

            // The signed number and a percent sign are coloured and followed by the period text,
            // e.g. "+5%" then the from-yesterday string.
            val text = "<font color='$colorHex'>${description.text}%</font> $period"

            val html = HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_COMPACT)

            labels.subtitleLabel.text = html

        } ?: run {

            // With no change line the value label gets top padding of vertical_margin instead.
            labels.subtitleLabel.isSingleLine = true

            val marginPx = resources.getDimension(R.dimen.vertical_margin).toInt()

            labels.valueLabel.setPadding(0, marginPx, 0, 0)
        }
    }

    /**
     * Data class for row labels.
     */
    data class StatisticsRow(
        val titleLabel: TextView,
        val valueLabel: TextView,
        val subtitleLabel: TextView,
    )
}
