/*
 * Tests RecordHelper's paged record queries against the database. Ten records for two doctors are
 * inserted in alternating order, then paged newest-first and oldest-first per doctor. One record
 * is renamed and another deleted, and the test checks that the remaining rows keep the change.
 */
package cn.dradavel.ibasecarev1.db.helper;

import static org.junit.Assert.assertEquals;

import cn.dradavel.ibasecarev1.data.entity.RecordBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RecordHelperTest {

    /**
     * Inserts a record with a fixed type and date; only the doctor id and the call number (and the
     * name derived from it) differ. Because the date is the same for all, the expected order in
     * the assertions follows insertion order.
     */
    private static RecordBean record(int doctorId, String number) {
        RecordBean bean = new RecordBean();
        bean.setDoctorId(doctorId);
        bean.setType(1);
        bean.setCallNumber(number);
        bean.setName("n" + number);
        bean.setDate("2026-12-17 10:00:00");
        RecordHelper.insertRecord(bean);
        return bean;
    }

    private static List<String> numbers(List<RecordBean> beans) {
        List<String> numbers = new ArrayList<>();
        for (RecordBean bean : beans) {
            numbers.add(bean.getCallNumber());
        }
        return numbers;
    }

    @Test
    public void pagesOneDoctorsRecordsBothWaysAndKeepsUpdatesAndDeletes() {
        for (int i = 1; i <= 5; i++) {
            record(7, "a" + i);
            record(8, "b" + i);
        }
        // The second argument is a page index, not a row offset. For doctor 7 newest-first
        // (a5..a1) with page size 2: page 0 is a5,a4, page 1 is a3,a2, and page 2 holds only a1.
        // Doctor 8's interleaved rows never appear.
        assertEquals(Arrays.asList("a5", "a4"), numbers(RecordHelper.queryRecordDesc(7, 0, 2)));
        assertEquals(Arrays.asList("a3", "a2"), numbers(RecordHelper.queryRecordDesc(7, 1, 2)));
        assertEquals(Arrays.asList("a1"), numbers(RecordHelper.queryRecordDesc(7, 2, 2)));
        // Oldest-first for doctor 8 (b1..b5), page 1 of size 2, skips b1,b2 and returns b3,b4.
        assertEquals(Arrays.asList("b3", "b4"), numbers(RecordHelper.queryRecordAsc(8, 1, 2)));

        // The oldest record (a1) is renamed and the newest (a5, found by the descending query) is
        // deleted by its id.
        RecordBean first = RecordHelper.queryRecordAsc(7, 0, 1).get(0);
        first.setName("changed");
        RecordHelper.updateRecord(first);
        RecordHelper.deleteRecord(RecordHelper.queryRecordDesc(7, 0, 1).get(0).getId());

        List<RecordBean> left = RecordHelper.queryRecordAsc(7, 0, 10);
        // a5 is gone and a1 keeps the new name, so update wrote to the same row the query
        // returned.
        assertEquals(Arrays.asList("a1", "a2", "a3", "a4"), numbers(left));
        assertEquals("changed", left.get(0).getName());
    }
}
