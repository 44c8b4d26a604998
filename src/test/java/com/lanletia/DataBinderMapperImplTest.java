/*
 * Robolectric tests of the generated DataBinderMapperImpl. Each of six chat layouts must map to
 * its binding class wrapping the inflated root. A root tag naming another layout, or no tag at
 * all, must throw, and a layout without data binding must give null. Tag-to-id and BR-id-to-name
 * lookups and the list of dependency mappers are checked too.
 */
package com.lanletia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.ViewDataBinding;

import com.lanletia.databinding.ActivityChatBindingImpl;
import com.lanletia.databinding.ChatInboxFragmentBindingImpl;
import com.lanletia.databinding.ChatMessagingFragmentBindingImpl;
import com.lanletia.databinding.ItemChatReceiverBindingImpl;
import com.lanletia.databinding.ItemChatSenderBindingImpl;
import com.lanletia.databinding.ItemInboxBindingImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DataBinderMapperImplTest {

    /**
     * JUnit creates a new instance per test method, so each test gets a fresh mapper.
     */
    private final DataBinderMapperImpl mapper = new DataBinderMapperImpl();

    /**
     * Inflated with no parent, so the layout's own root view, with its tag, is returned.
     */
    private static View inflate(int layoutId) {
        return LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(layoutId, null);
    }

    @Test
    public void eachChatLayoutGetsItsBinding() {
        // Paired with bindings by index; adding a layout needs its binding class at the same
        // position.
        int[] layouts = {R.layout.activity_chat, R.layout.chat_inbox_fragment, R.layout.chat_messaging_fragment,
                R.layout.item_chat_receiver, R.layout.item_chat_sender, R.layout.item_inbox};
        Class<?>[] bindings = {ActivityChatBindingImpl.class, ChatInboxFragmentBindingImpl.class, ChatMessagingFragmentBindingImpl.class,
                ItemChatReceiverBindingImpl.class, ItemChatSenderBindingImpl.class, ItemInboxBindingImpl.class};
        for (int i = 0; i < layouts.length; i++) {
            View root = inflate(layouts[i]);
            // A null component is accepted; the binding must expose the very root object passed
            // in.
            ViewDataBinding binding = mapper.getDataBinder(null, root, layouts[i]);
            assertEquals(bindings[i], binding.getClass());
            assertSame(root, binding.getRoot());
        }
    }

    @Test
    public void wrongOrMissingTagThrowsAndUnknownLayoutGivesNull() {
        View chat = inflate(R.layout.activity_chat);
        // A tag naming a different layout is rejected even though the layout id matches.
        chat.setTag("layout/item_inbox_0");
        assertThrows(IllegalArgumentException.class, () -> mapper.getDataBinder(null, chat, R.layout.activity_chat));
        View inbox = inflate(R.layout.item_inbox);
        inbox.setTag("layout/activity_chat_0");
        assertThrows(IllegalArgumentException.class, () -> mapper.getDataBinder(null, inbox, R.layout.item_inbox));
        // With no tag at all the mapper still throws, checked only as RuntimeException.
        inbox.setTag(null);
        assertThrows(RuntimeException.class, () -> mapper.getDataBinder(null, inbox, R.layout.item_inbox));
        // A layout that does not use data binding gives null rather than an exception.
        assertNull(mapper.getDataBinder(null, inflate(R.layout.item_time_sheet), R.layout.item_time_sheet));
    }

    @Test
    public void lookupsAndDependencies() {
        // Tags resolve to layout ids; an unknown tag or null gives 0.
        assertEquals(R.layout.chat_inbox_fragment, mapper.getLayoutId("layout/chat_inbox_fragment_0"));
        assertEquals(0, mapper.getLayoutId("layout/item_time_sheet_0"));
        assertEquals(0, mapper.getLayoutId(null));
        assertEquals("receiver_name", mapper.convertBrIdToString(BR.receiver_name));
        // An id one past receiver_name has no name and maps to null.
        assertNull(mapper.convertBrIdToString(BR.receiver_name + 1));
        List<DataBinderMapper> dependencies = mapper.collectDependencies();
        // Order is fixed: the base adapters mapper first, then the one from
        // com.github.gcacace.signaturepad.
        assertEquals(2, dependencies.size());
        assertTrue(dependencies.get(0) instanceof androidx.databinding.library.baseAdapters.DataBinderMapperImpl);
        assertTrue(dependencies.get(1) instanceof com.github.gcacace.signaturepad.DataBinderMapperImpl);
    }
}
