/*
 * Plain JUnit tests, run without Robolectric, of unit formatting, the distance between two
 * coordinates, and the SQL built from item modifiers with its bound arguments.
 */
package pl.norririo.treespot.powiat_otwocki

import org.junit.Assert.assertEquals
import org.junit.Test
import pl.norririo.framework.treespot_database.sqlBuilder.ItemSqlBuilder
import pl.norririo.library.latlngalt.latLngAlt.LatLngAlt
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.library.units_library.distance.Meter
import pl.norririo.library.units_library.time.*
import pl.norririo.treespot.appGuide.place.list.view.placeListSqlTypeFilter
import pl.norririo.treespot.guideCommon.modifier.ItemModifier.*
import pl.norririo.treespot.guideCommon.modifier.handler.sql.SqlItemModifierHandler

class RulesTest {

    @Test
    fun unitsFormat() {
        // 999 m stays in metres, while 8500 m prints as 8.5 km.
        assertEquals(listOf("999 m", "8.5 km"), listOf(999L, 8500L).map { Meter(it).toString(Meter.textKmMeterFormatter) })
        assertEquals("90 min", Minute(90).toString(Minute.textMinuteFormatter))
        // 9059 s is about 150.98 min yet prints as 150 min, so minutes are cut off, not rounded.
        assertEquals("150 min", Second(9059).toString(Second.textMinuteFormatter))
    }

    @Test
    fun greatCircleDistance() =
        assertEquals(252_000.0, LatLngAlt(52.2297, 21.0122).distanceToPoint(LatLngAlt(50.0647, 19.9450)), 2_520.0)

    @Test
    fun modifiersBecomeSqlWithBoundValues() {
        lateinit var sql: RawSql
        // The handler builds on a builder already filtered by type and passes each built RawSql to
        // the callback, so sql holds the last result.
        val handler = SqlItemModifierHandler({ ItemSqlBuilder().filterByType(placeListSqlTypeFilter) }) { sql = it }
        handler.handle(listOf(CategoryIds(listOf(2, 3)), Recommended(true), Duration(Minute(10), Minute(60)), Sort.Name(true), Sort.Weight(false)))
        assertEquals(
            "(item.type = ?) AND (item.category_id IN (?, ?)) AND (item.recommended = ?) AND (item.duration BETWEEN ? AND ?)" +
                " ORDER BY item.name COLLATE NOCASE ASC, item.weight DESC",
            sql.sql.substringAfter(" WHERE ")
        )
        // "1" from the type filter, "2" and "3" from the categories, "1" for Recommended(true),
        // then 600 and 3600 seconds from 10 and 60 minutes; the sorts add no arguments.
        assertEquals(listOf("1", "2", "3", "1", "600", "3600"), sql.args.toList())
        // An empty CategoryIds and Recommended(false) add no clause, and Favourites adds a
        // subquery with no arguments, so only the type filter stays bound.
        handler.handle(listOf(CategoryIds(emptyList()), Recommended(false), Favourites))
        assertEquals("(item.type = ?) AND (item.id IN (SELECT item_id FROM planner))", sql.sql.substringAfter(" WHERE "))
    }
}
