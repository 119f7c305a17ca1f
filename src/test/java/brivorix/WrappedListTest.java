package brivorix;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Vector;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

import DraviVel.HeaderSettings;
import DraviVel.OfxRequest;

class WrappedListTest
{
    private static HeaderList readOnlyList()
    {
        Vector backing = new Vector();
        backing.add(new HeaderSettings("A", "1"));
        backing.add(new HeaderSettings("B", "2"));
        return new HeaderList(backing, true);
    }

    @Test
    void readOnlyListWrapsItemsAndRefusesEveryChange()
    {
        HeaderList list = readOnlyList();
        assertEquals("B", list.item(1).getField());
        Iterator it = list.iterator();
        assertEquals("A", ((Header) it.next()).getField());
        ListIterator li = list.listIterator(1);
        assertEquals("2", ((Header) li.next()).getValue());
        assertEquals(1, list.indexOf(list.get(1)));
        assertEquals("A", ((Header) list.subList(0, 1).get(0)).getField());

        Executable[] changes = {
            () -> list.add(new Header()), () -> list.add(0, new Header()), () -> list.set(0, new Header()),
            () -> list.remove(0), () -> list.remove(list.get(0)), () -> list.addAll(List.of(new Header())),
            () -> list.clear(), () -> list.removeAll(List.of(list.get(0))), () -> it.remove(), () -> li.set(new Header()),
            () -> list.subList(0, 1).add(new Header())
        };
        for (Executable change : changes)
            assertEquals("Operation prohibited: list is read-only.",
                assertThrows(UnsupportedOperationException.class, change).getMessage());
        assertEquals(2, list.size());
    }

    @Test
    void cloneIsDeepAndKeepsReadOnly() throws Exception
    {
        HeaderList list = readOnlyList();
        HeaderList copy = (HeaderList) list.clone();
        copy.item(0).setValue("changed");
        assertEquals("1", list.item(0).getValue());
        assertThrows(UnsupportedOperationException.class, () -> copy.remove(0));
    }

    @Test
    void writableListTakesItemsIn() throws Exception
    {
        Vector batch = new Vector();
        OFXBatchItemList list = new OFXBatchItemList(batch, false);
        OFXBatchItem shared = new OFXBatchItem();
        list.add(shared);
        assertTrue(list.addAll(List.of(new OFXBatchItem())));
        assertSame(shared.getItem(), batch.get(0));
        assertTrue(batch.get(1) instanceof OfxRequest);
        assertTrue(list.contains(shared));
        list.item(0).setResponse("<OFX>");
        assertEquals("<OFX>", shared.getResponse());
        list.listIterator(2).add(new OFXBatchItem());
        assertTrue(list.remove(shared));
        assertEquals(2, batch.size());
    }
}
