/*
 * Keeps entries in a doubly linked list in insertion order, with key lookup by linear scan, so the
 * map can be iterated while entries are removed. Every iterator it hands out is registered in a
 * weak map. Before remove unlinks a node, it tells each registered iterator, so each can move its
 * cursor off that node. The ascending and descending iterators walk a range fixed when they are
 * created. IteratorWithAdditions reads the head and next links at each call, so it also sees
 * entries appended after it was made.
 */
package collections;

import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.WeakHashMap;

public class SafeIterableMap<K, V> implements Iterable<Entry<K, V>> {
   /**
    * First node in insertion order; null when the map is empty. The package-private access lets
    * IteratorWithAdditions read it live.
    */
   Node<K, V> head;
   private Node<K, V> tail;
   /**
    * Weak keys let iterators that callers drop be garbage-collected with no unregister step; the
    * Boolean value is never read.
    */
   private final WeakHashMap<SupportRemove<K, V>, Boolean> iterators;
   private int size = 0;

   public Entry<K, V> eldest() {
      return this.head;
   }

   /**
    * Scans from head and calls equals on each stored key, so a lookup costs O(n) and returns null
    * when the key is absent.
    */
   protected Node<K, V> find(K k) {
      for(Node<K, V> node = head; node != null; node = node.next) {
         if (node.key.equals(k)) {
            return node;
         }
      }

      return null;
   }

   public SafeIterableMap<K, V>.IteratorWithAdditions iteratorWithAdditions() {
      SafeIterableMap<K, V>.IteratorWithAdditions iterator = this.new IteratorWithAdditions();
      iterators.put(iterator, Boolean.FALSE);
      return iterator;
   }

   public Iterator<Entry<K, V>> descendingIterator() {
      // Walks from the current tail back to the head, so the order is the reverse of insertion.
      SafeIterableMap.DescendingIterator<K, V> iterator = new SafeIterableMap.DescendingIterator<>(tail, head);
      iterators.put(iterator, Boolean.FALSE);
      return iterator;
   }

   public Entry<K, V> newest() {
      return this.tail;
   }

   @Override
   public boolean equals(Object object) {
      if (object == this) {
         return true;
      } else if (!(object instanceof SafeIterableMap)) {
         return false;
      } else {
         SafeIterableMap<?, ?> other = (SafeIterableMap<?, ?>)object;
         // Comparing sizes first lets maps of different lengths fail without walking them.
         if (this.size() != other.size()) {
            return false;
         } else {
            Iterator<Entry<K, V>> iterator = this.iterator();
            Iterator<?> otherIterator = other.iterator();

            while(iterator.hasNext() && otherIterator.hasNext()) {
               Entry<K, V> entry = iterator.next();
               Object otherEntry = otherIterator.next();
               // Entries are compared pairwise in list order, so two maps with the same pairs in a
               // different insertion order are unequal.
               if (entry == null && otherEntry != null || entry != null && !entry.equals(otherEntry)) {
                  return false;
               }
            }

            return !iterator.hasNext() && !otherIterator.hasNext();
         }
      }
   }

   /**
    * Appends with no duplicate check, so callers must look the key up first, as putIfAbsent does.
    */
   Node<K, V> pushBack(K k, V v) {
      Node<K, V> node = new Node<>(k, v);
      ++this.size;
      // A null tail means the list is empty, so the new node becomes both head and tail.
      if (this.tail == null) {
         this.head = node;
      } else {
         this.tail.next = node;
         node.prev = this.tail;
      }

      this.tail = node;
      return node;
   }

   /**
    * An existing value is never replaced; the current value is returned, and null is returned
    * after an insert.
    */
   public V putIfAbsent(K k, V v) {
      Node<K, V> node = this.find(k);
      if (node != null) {
         return node.value;
      } else {
         this.pushBack(k, v);
         return null;
      }
   }

   public V remove(K k) {
      Node<K, V> node = this.find(k);
      if (node == null) {
         return null;
      } else {
         --this.size;
         // Iterators are notified while the node is still linked, so their onRemove can read
         // node.prev and node.next to step past it; unlinking first would leave them stranded.
         if (!iterators.isEmpty()) {
            Iterator<SupportRemove<K, V>> iterator = iterators.keySet().iterator();

            while(iterator.hasNext()) {
               SafeIterableMap.SupportRemove<K, V> supportRemove = iterator.next();
               supportRemove.onRemove(node);
            }
         }

         SafeIterableMap.Node<K, V> prev = node.prev;
         SafeIterableMap.Node<K, V> next = node.next;
         // A null prev means the removed node was the head; a null next means it was the tail.
         if (prev != null) {
            prev.next = next;
         } else {
            this.head = next;
         }

         if (node.next != null) {
            node.next.prev = prev;
         } else {
            this.tail = prev;
         }

         // Detaches the removed node so it keeps no links into the list.
         node.next = null;
         node.prev = null;
         return node.value;
      }
   }

   @Override
   public int hashCode() {
      int hash = 0;

      Map.Entry<K, V> entry;
      // Sums the hash codes of the entries, which ignores order; maps that are equal still hash
      // alike.
      for(Iterator<Entry<K, V>> iterator = this.iterator(); iterator.hasNext(); hash += entry.hashCode()) {
         entry = iterator.next();
      }

      return hash;
   }

   @Override
   public Iterator<Entry<K, V>> iterator() {
      // The range runs from head to tail as they stand now; later appends fall outside it.
      SafeIterableMap.AscendingIterator<K, V> iterator = new SafeIterableMap.AscendingIterator<>(head, tail);
      iterators.put(iterator, Boolean.FALSE);
      return iterator;
   }

   public int size() {
      return this.size;
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("[");
      Iterator<Entry<K, V>> iterator = this.iterator();

      while(iterator.hasNext()) {
         builder.append(iterator.next().toString());
         if (iterator.hasNext()) {
            builder.append(", ");
         }
      }

      builder.append("]");
      return builder.toString();
   }

   public SafeIterableMap() {
      this.iterators = new WeakHashMap<>();
   }

   /**
    * Steps from start toward end with prevNode, including end itself. forward returns null once
    * next reaches end, which ends the iteration.
    */
   private static abstract class ListIteratorBase<K, V> extends SafeIterableMap.SupportRemove<K, V> implements Iterator<Entry<K, V>> {
      Node<K, V> end;
      Node<K, V> next;

      ListIteratorBase(SafeIterableMap.Node<K, V> start, SafeIterableMap.Node<K, V> end) {
         this.end = end;
         this.next = start;
      }

      private SafeIterableMap.Node<K, V> forward() {
         // A null end means the range is empty or was emptied by removals.
         if (this.next != this.end && this.end != null) {
            return this.prevNode(this.next);
         } else {
            return null;
         }
      }

      @Override
      public void onRemove(SafeIterableMap.Node<K, V> node) {
         // Example: for A,B,C ascending, with next and end both at C, removing C clears both and
         // ends the iteration.
         if (end == node && node == next) {
            next = null;
            end = null;
         }

         // Pulls end one step back toward start; for example, in an ascending walk over A,B,C,
         // removing C while next is A sets end to B.
         if (end == node) {
            end = this.nextNode(end);
         }

         // Moves the cursor past the removed node; for example, removing B while next is B sets
         // next to C, read before B is unlinked.
         if (next == node) {
            next = this.forward();
         }

      }

      abstract SafeIterableMap.Node<K, V> nextNode(SafeIterableMap.Node<K, V> node);

      abstract SafeIterableMap.Node<K, V> prevNode(SafeIterableMap.Node<K, V> node);

      @Override
      public Entry<K, V> next() {
         SafeIterableMap.Node<K, V> result = this.next;
         this.next = this.forward();
         return result;
      }

      @Override
      public boolean hasNext() {
         return this.next != null;
      }
   }

   /**
    * nextNode steps to prev, so a removed end pulls back toward the head, while prevNode steps to
    * next and drives forward().
    */
   static class AscendingIterator<K, V> extends ListIteratorBase<K, V> {
      AscendingIterator(SafeIterableMap.Node<K, V> start, SafeIterableMap.Node<K, V> end) {
         super(start, end);
      }

      @Override
      SafeIterableMap.Node<K, V> nextNode(SafeIterableMap.Node<K, V> node) {
         return node.prev;
      }

      @Override
      SafeIterableMap.Node<K, V> prevNode(SafeIterableMap.Node<K, V> node) {
         return node.next;
      }
   }

   public abstract static class SupportRemove<K, V> {
      abstract void onRemove(SafeIterableMap.Node<K, V> node);
   }

   /**
    * Has no fixed end, so entries appended at any time before the walk reaches the tail are still
    * returned.
    */
   public class IteratorWithAdditions extends SafeIterableMap.SupportRemove<K, V> implements Iterator<Entry<K, V>> {
      private Node<K, V> current;
      private boolean beforeFirst;

      IteratorWithAdditions() {
         this.beforeFirst = true;
      }

      @Override
      void onRemove(SafeIterableMap.Node<K, V> node) {
         // If the current node is removed, the cursor backs up to its predecessor. If there is
         // none, beforeFirst is set again, so the next call starts from whatever head is then.
         if (node == this.current) {
            this.current = this.current.prev;
            this.beforeFirst = this.current == null;
         }

      }

      @Override
      public Entry<K, V> next() {
         Node<K, V> node;
         if (this.beforeFirst) {
            this.beforeFirst = false;
            node = head;
         } else {
            // Once the walk has gone past the tail, current stays null and every further call
            // returns null.
            node = this.current != null ? this.current.next : null;
         }

         this.current = node;
         return this.current;
      }

      @Override
      public boolean hasNext() {
         if (this.beforeFirst) {
            return head != null;
         } else {
            return this.current != null && this.current.next != null;
         }
      }
   }

   /**
    * Mirror of AscendingIterator: a removed end moves toward the tail, and forward() follows prev
    * links.
    */
   private static class DescendingIterator<K, V> extends SafeIterableMap.ListIteratorBase<K, V> {
      DescendingIterator(SafeIterableMap.Node<K, V> start, SafeIterableMap.Node<K, V> end) {
         super(start, end);
      }

      @Override
      SafeIterableMap.Node<K, V> nextNode(SafeIterableMap.Node<K, V> node) {
         return node.next;
      }

      @Override
      SafeIterableMap.Node<K, V> prevNode(SafeIterableMap.Node<K, V> node) {
         return node.prev;
      }
   }

   /**
    * A list node that also serves as the entry. Key and value are final, and setValue throws.
    */
   static class Node<K, V> implements Entry<K, V> {
      final K key;
      final V value;
      SafeIterableMap.Node<K, V> next;
      SafeIterableMap.Node<K, V> prev;

      Node(K key, V value) {
         this.key = key;
         this.value = value;
      }

      @Override
      public boolean equals(Object object) {
         if (object == this) {
            return true;
         } else if (!(object instanceof SafeIterableMap.Node)) {
            return false;
         } else {
            SafeIterableMap.Node<?, ?> other = (SafeIterableMap.Node<?, ?>)object;
            // Only the key and value are compared; links are ignored, so nodes from different maps
            // can be equal, which the map's equals relies on.
            return key.equals(other.key) && value.equals(other.value);
         }
      }

      @Override
      public K getKey() {
         return this.key;
      }

      @Override
      public V getValue() {
         return this.value;
      }

      @Override
      public int hashCode() {
         // XORs the key and value hashes, as the Map.Entry contract specifies.
         return this.key.hashCode() ^ this.value.hashCode();
      }

      @Override
      public V setValue(V value) {
         throw new UnsupportedOperationException("An entry modification is not supported");
      }

      @Override
      public String toString() {
         return this.key + "=" + this.value;
      }
   }
}
