/*
 * Maps data-binding layout resources to their binding classes for six chat layouts. A layout id is
 * first turned into a small local number through INTERNAL_LAYOUT_ID_LOOKUP. The root view's tag is
 * then checked against the expected "layout/<name>_0" string, and only a match builds the binding.
 * Reverse lookups turn a tag back into a layout id and a BR id into its name, using two holder
 * tables that load on first use. collectDependencies returns the other mappers this one relies on.
 */
package com.lanletia;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanletia.databinding.ActivityChatBindingImpl;
import com.lanletia.databinding.ChatInboxFragmentBindingImpl;
import com.lanletia.databinding.ChatMessagingFragmentBindingImpl;
import com.lanletia.databinding.ItemChatReceiverBindingImpl;
import com.lanletia.databinding.ItemChatSenderBindingImpl;
import com.lanletia.databinding.ItemInboxBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
   /**
    * Local numbers start at 1 because a miss in the SparseIntArray lookup reads as 0.
    */
   private static final int LAYOUT_ACTIVITYCHAT = 1;
   private static final int LAYOUT_CHATINBOXFRAGMENT = 2;
   private static final int LAYOUT_CHATMESSAGINGFRAGMENT = 3;
   private static final int LAYOUT_ITEMCHATRECEIVER = 4;
   private static final int LAYOUT_ITEMCHATSENDER = 5;
   private static final int LAYOUT_ITEMINBOX = 6;
   /**
    * Keyed by R.layout id; any id not put here returns 0, which no constant above uses, so 0 means
    * the layout has no binding in this mapper.
    */
   private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(6);

   static {
      INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_chat, LAYOUT_ACTIVITYCHAT);
      INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.chat_inbox_fragment, LAYOUT_CHATINBOXFRAGMENT);
      INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.chat_messaging_fragment, LAYOUT_CHATMESSAGINGFRAGMENT);
      INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_chat_receiver, LAYOUT_ITEMCHATRECEIVER);
      INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_chat_sender, LAYOUT_ITEMCHATSENDER);
      INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_inbox, LAYOUT_ITEMINBOX);
   }

   public DataBinderMapperImpl() {
   }

   /**
    * Example: R.layout.item_inbox maps to 6, so the view's tag must equal "layout/item_inbox_0".
    * Any other non-null tag throws IllegalArgumentException, and a null tag throws
    * RuntimeException.
    */
   public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
      int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
      if(localizedLayoutId > 0) {
         Object tag = view.getTag();
         // A known layout whose root has no tag cannot be matched to a binding, so this throws
         // instead of returning null.
         if(tag == null) {
            throw new RuntimeException("view must have a tag");
         } else {
            switch(localizedLayoutId) {
            case LAYOUT_ACTIVITYCHAT:
               if("layout/activity_chat_0".equals(tag)) {
                  return new ActivityChatBindingImpl(component, view);
               }

               throw new IllegalArgumentException("The tag for activity_chat is invalid. Received: " + tag);
            case LAYOUT_CHATINBOXFRAGMENT:
               if("layout/chat_inbox_fragment_0".equals(tag)) {
                  return new ChatInboxFragmentBindingImpl(component, view);
               }

               throw new IllegalArgumentException("The tag for chat_inbox_fragment is invalid. Received: " + tag);
            case LAYOUT_CHATMESSAGINGFRAGMENT:
               if("layout/chat_messaging_fragment_0".equals(tag)) {
                  return new ChatMessagingFragmentBindingImpl(component, view);
               }

               throw new IllegalArgumentException("The tag for chat_messaging_fragment is invalid. Received: " + tag);
            case LAYOUT_ITEMCHATRECEIVER:
               if(!"layout/item_chat_receiver_0".equals(tag)) {
                  throw new IllegalArgumentException("The tag for item_chat_receiver is invalid. Received: " + tag);
               }

               return new ItemChatReceiverBindingImpl(component, view);
            case LAYOUT_ITEMCHATSENDER:
               if("layout/item_chat_sender_0".equals(tag)) {
                  return new ItemChatSenderBindingImpl(component, view);
               }

               throw new IllegalArgumentException("The tag for item_chat_sender is invalid. Received: " + tag);
            case LAYOUT_ITEMINBOX:
               if(!"layout/item_inbox_0".equals(tag)) {
                  throw new IllegalArgumentException("The tag for item_inbox is invalid. Received: " + tag);
               }

               return new ItemInboxBindingImpl(component, view);
            }
         }
      }

      // Reached only for layout ids missing from the table, because every local number 1 to 6
      // either returns a binding or throws above.
      return null;
   }

   public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
      if(views != null && views.length != 0) {
         int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
         if(localizedLayoutId > 0) {
            Object tag = views[0].getTag();
            if(tag == null) {
               throw new RuntimeException("view must have a tag");
            }
         }
      }

      return null;
   }

   /**
    * The reverse of the tag check: a null or unknown tag gives 0 rather than throwing.
    */
   public int getLayoutId(String tag) {
      if(tag == null) {
         return 0;
      } else {
         // Can be null because HashMap.get returns null for a missing key, so the next line checks
         // before unboxing.
         Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
         return tmpVal == null?0:tmpVal;
      }
   }

   /**
    * Returns a name for BR ids 0 through 4; any other id gives null, since SparseArray.get returns
    * null for an absent key.
    */
   public String convertBrIdToString(int id) {
      return InnerBrLookup.sKeys.get(id);
   }

   /**
    * Builds new mapper instances on each call: one for the base adapters library and one for the
    * signature pad package.
    */
   public List<DataBinderMapper> collectDependencies() {
      List<DataBinderMapper> result = new ArrayList<>(2);
      result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
      result.add(new com.github.gcacace.signaturepad.DataBinderMapperImpl());
      return result;
   }

   /**
    * This holder class is initialised, and its map filled, only when getLayoutId first reads
    * sKeys.
    */
   private static class InnerLayoutIdLookup {
      static final HashMap<String, Integer> sKeys = new HashMap<>(6);

      static {
         sKeys.put("layout/activity_chat_0", R.layout.activity_chat);
         sKeys.put("layout/chat_inbox_fragment_0", R.layout.chat_inbox_fragment);
         sKeys.put("layout/chat_messaging_fragment_0", R.layout.chat_messaging_fragment);
         sKeys.put("layout/item_chat_receiver_0", R.layout.item_chat_receiver);
         sKeys.put("layout/item_chat_sender_0", R.layout.item_chat_sender);
         sKeys.put("layout/item_inbox_0", R.layout.item_inbox);
      }
   }

   /**
    * Holder for BR names; each value is the field name of the BR constant used as its key.
    */
   private static class InnerBrLookup {
      static final SparseArray<String> sKeys = new SparseArray<>(5);

      static {
         sKeys.put(BR._all, "_all");
         sKeys.put(BR.date_time, "date_time");
         sKeys.put(BR.inbox, "inbox");
         sKeys.put(BR.message, "message");
         sKeys.put(BR.receiver_name, "receiver_name");
      }
   }
}
