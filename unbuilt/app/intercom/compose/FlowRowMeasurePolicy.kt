/*
 * Lays out children in wrapping rows. Each child is measured with the incoming constraints and
 * added to the current row. When the row's width plus the horizontal gap plus the child's a would
 * exceed the g2.a_2.h limit, flushRow closes the row first. flushRow and c share the row lists and
 * the Ref holders, so rows, rowHeights and rowTops stay index-aligned. The final size is never
 * below the g2.a_2.j and i bounds. FlowRowPlacer receives the rows, the gridWidth and each row's
 * top.
 */
package app.intercom.compose

import kotlin.jvm.internal.Ref

/** Places children in rows, starting a new row when the next child would exceed the maximum width. */
class FlowRowMeasurePolicy(
    val horizontalSpacing: Float, val verticalSpacing: Float,
) : H1.S_2 {

    companion object {
        // Closes the current row: stores it, records its height and top offset, and resets the row state.
        @JvmStatic
        fun flushRow(
            rows: ArrayList<List<H1.e0_2>>,
            totalHeight: Ref.IntRef,
            scope: H1.U_2,
            spacing: Float,
            rowPlaceables: ArrayList<H1.e0_2>,
            rowHeights: ArrayList<Int>,
            rowHeight: Ref.IntRef,
            rowTops: ArrayList<Int>,
            maxWidth: Ref.IntRef,
            rowWidth: Ref.IntRef,
        ) {
            // The vertical gap is added only between rows, so the first row starts at 0. For
            // example, rows of height 40 and 30 with a gap of 8 give tops 0 and 48 and a total of
            // 78.
            if (rows.isNotEmpty()) totalHeight.element += scope.H(spacing)
            // Rows are appended, so rows, rowHeights and rowTops all stay in creation order.
            rows.add(rowPlaceables.toList())
            rowHeights.add(rowHeight.element)
            // The top is recorded before the height is added, so it is the row's starting offset.
            rowTops.add(totalHeight.element)
            totalHeight.element += rowHeight.element

            maxWidth.element = maxOf(maxWidth.element, rowWidth.element)
            // Clearing is safe only because the row was copied with toList above; storing
            // rowPlaceables itself would empty the stored row.
            rowPlaceables.clear()
            rowWidth.element = 0
            rowHeight.element = 0
        }
    }

    override fun c(
        scope: H1.U_2, measurables: List<H1.Q_2>, constraints: Long,
    ): H1.T_2 {
        val rows = ArrayList<List<H1.e0_2>>()
        val rowHeights = ArrayList<Int>()
        val rowTops = ArrayList<Int>()
        val maxWidth = Ref.IntRef()
        val totalHeight = Ref.IntRef()
        val rowPlaceables = ArrayList<H1.e0_2>()

        val rowWidth = Ref.IntRef()
        val rowHeight = Ref.IntRef()

        for (i in measurables.indices) {
            val child = measurables[i]
            val placeable = child.Q(constraints)
            // The non-empty check stops a child wider than the limit from flushing an empty row;
            // it starts its own row instead. For example, with limit 100, row width 60 and gap 8,
            // a child of 40 gives 108, which flushes.
            if (rowPlaceables.isNotEmpty() &&
                rowWidth.element + scope.H(horizontalSpacing) + placeable.a > g2.a_2.h(constraints)
            ) {
                flushRow(
                    rows, totalHeight, scope, verticalSpacing, rowPlaceables, rowHeights, rowHeight, rowTops,
                    maxWidth, rowWidth,
                )
            }
            // The gap goes only between neighbours, never before a row's first child.
            if (rowPlaceables.isNotEmpty()) {
                rowWidth.element += scope.H(horizontalSpacing)
            }
            rowPlaceables.add(placeable)
            rowWidth.element += placeable.a
            rowHeight.element = maxOf(rowHeight.element, placeable.b)
        }
        // With no children nothing is flushed, and the size falls back to the constraint bounds.
        if (rowPlaceables.isNotEmpty()) {
            flushRow(
                rows, totalHeight, scope, verticalSpacing, rowPlaceables, rowHeights, rowHeight, rowTops, maxWidth, rowWidth,
            )
        }
        val gridWidth = maxOf(maxWidth.element, g2.a_2.j(constraints))
        val gridHeight = maxOf(totalHeight.element, g2.a_2.i(constraints))

        val placeables = FlowRowPlacer(
            rows, scope, horizontalSpacing, gridWidth, rowTops,
        )

        return scope.S(gridWidth, gridHeight, emptyMap(), placeables)
    }
}
