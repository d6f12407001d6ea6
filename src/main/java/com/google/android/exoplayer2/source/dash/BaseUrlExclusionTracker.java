/*
 * Tracks timed exclusions of base URLs, keyed both by URL and by priority value, and picks one
 * base URL that is not currently excluded. exclude records a deadline on the elapsed-realtime
 * clock and keeps the later of the old and new deadlines. filterExcluded drops expired entries
 * before it filters candidates. select sorts the survivors by priority, then URL, keeps the group
 * with the smallest priority value, and makes a weighted random choice. That choice is cached per
 * group, so the same group returns the same URL until reset clears all three maps.
 */
package com.google.android.exoplayer2.source.dash;

import android.os.SystemClock;
import android.util.Pair;

import com.google.common.collect.Iterables;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import com.google.android.exoplayer2.util.Assertions;

import com.google.android.exoplayer2.source.dash.manifest.BaseUrl;

@Deprecated
public final class BaseUrlExclusionTracker {
   /**
    * Maps each URL to its elapsed-realtime deadline; an entry stays until filterExcluded sees that
    * the deadline has passed.
    */
   private final Map<String, Long> baseUrlExcludeUntil;
   /**
    * Maps each priority value to its deadline, so excluding one URL also hides every URL that
    * shares its priority.
    */
   private final Map<Integer, Long> locationExcludeUntil;
   /**
    * Maps the (url, weight) list of a tied group to the URL chosen for it, so the group keeps the
    * same choice across calls.
    */
   private final Map<List<Pair<String, Integer>>, BaseUrl> cachedSelections;
   private final Random random;

   public BaseUrlExclusionTracker() {
      this(new Random());
   }

   BaseUrlExclusionTracker(Random random) {
      this.cachedSelections = new HashMap();
      this.random = random;
      this.baseUrlExcludeUntil = new HashMap();
      this.locationExcludeUntil = new HashMap();
   }

   public void exclude(BaseUrl baseUrl, long exclusionDurationMs) {
      long currentTime = SystemClock.elapsedRealtime();
      long excludeUntil = currentTime + exclusionDurationMs;
      updateExclusion(baseUrl.url, excludeUntil, this.baseUrlExcludeUntil);
      // A priority of Integer.MIN_VALUE is never added to the location map, so such a URL is
      // excluded only by its own URL.
      if (baseUrl.priority != Integer.MIN_VALUE) {
         updateExclusion(baseUrl.priority, excludeUntil, this.locationExcludeUntil);
      }

   }

   public BaseUrl select(List<BaseUrl> baseUrls) {
      List<BaseUrl> allowedBaseUrls = this.filterExcluded(baseUrls);
      // With zero or one allowed URL there is nothing to choose; an empty list yields null.
      if (allowedBaseUrls.size() < 2) {
         return (BaseUrl)Iterables.getFirst(allowedBaseUrls, (Object)null);
      } else {
         Collections.sort(allowedBaseUrls, BaseUrlExclusionTracker::compareBaseUrls);
         List<Pair<String, Integer>> selectedBaseUrlIdentifiers = new ArrayList();
         int firstPriority = ((BaseUrl)allowedBaseUrls.get(0)).priority;

         for(int i = 0; i < allowedBaseUrls.size(); ++i) {
            BaseUrl baseUrl = (BaseUrl)allowedBaseUrls.get(i);
            // Because the list is sorted, the loop stops at the first change of priority and
            // collects only the group with the smallest priority value.
            if (firstPriority != baseUrl.priority) {
               break;
            }

            selectedBaseUrlIdentifiers.add(new Pair(baseUrl.url, baseUrl.weight));
         }

         if (selectedBaseUrlIdentifiers.size() == 1) {
            return (BaseUrl)allowedBaseUrls.get(0);
         } else {
            BaseUrl cachedSelection = (BaseUrl)this.cachedSelections.get(selectedBaseUrlIdentifiers);
            if (cachedSelection != null) {
               return cachedSelection;
            } else {
               // The list is sorted, so its first entries, as many as were collected, are exactly
               // that group.
               List<BaseUrl> lowestPriorityBaseUrls = allowedBaseUrls.subList(0, selectedBaseUrlIdentifiers.size());
               BaseUrl newSelection = this.selectWeightedRandom(lowestPriorityBaseUrls);
               this.cachedSelections.put(selectedBaseUrlIdentifiers, newSelection);
               return newSelection;
            }
         }
      }
   }

   /**
    * Counts distinct priority values without regard to exclusions; countAvailableLocations does
    * the same after filtering.
    */
   public static int countDistinctLocations(List<BaseUrl> baseUrls) {
      Set<Integer> availableLocations = new HashSet();

      for(int i = 0; i < baseUrls.size(); ++i) {
         availableLocations.add(((BaseUrl)baseUrls.get(i)).priority);
      }

      return availableLocations.size();
   }

   public int countAvailableLocations(List<BaseUrl> baseUrls) {
      Set<Integer> availableLocations = new HashSet();
      List<BaseUrl> allowedBaseUrls = this.filterExcluded(baseUrls);

      for(int i = 0; i < allowedBaseUrls.size(); ++i) {
         availableLocations.add(((BaseUrl)allowedBaseUrls.get(i)).priority);
      }

      return availableLocations.size();
   }

   public void reset() {
      this.baseUrlExcludeUntil.clear();
      this.locationExcludeUntil.clear();
      this.cachedSelections.clear();
   }

   private BaseUrl selectWeightedRandom(List<BaseUrl> baseUrls) {
      int totalWeight = 0;

      for(int i = 0; i < baseUrls.size(); ++i) {
         totalWeight += ((BaseUrl)baseUrls.get(i)).weight;
      }

      // The weights must sum to a positive int, or nextInt throws. Example: weights 1 and 3 give a
      // total of 4; a draw of 0 picks the first URL, and draws 1 to 3 pick the second.
      int randomWeight = this.random.nextInt(totalWeight);
      int sumPrevious = 0;

      for(int i = 0; i < baseUrls.size(); ++i) {
         BaseUrl baseUrl = (BaseUrl)baseUrls.get(i);
         sumPrevious += baseUrl.weight;
         if (randomWeight < sumPrevious) {
            return baseUrl;
         }
      }

      return (BaseUrl)Iterables.getLast(baseUrls);
   }

   private List<BaseUrl> filterExcluded(List<BaseUrl> baseUrls) {
      long now = SystemClock.elapsedRealtime();
      // Pruning expired entries first means that containsKey alone decides whether a URL is
      // excluded.
      removeExpired(now, this.baseUrlExcludeUntil);
      removeExpired(now, this.locationExcludeUntil);
      List<BaseUrl> allowedBaseUrls = new ArrayList();

      for(int i = 0; i < baseUrls.size(); ++i) {
         BaseUrl baseUrl = (BaseUrl)baseUrls.get(i);
         if (!this.baseUrlExcludeUntil.containsKey(baseUrl.url) && !this.locationExcludeUntil.containsKey(baseUrl.priority)) {
            allowedBaseUrls.add(baseUrl);
         }
      }

      return allowedBaseUrls;
   }

   private static <T> void updateExclusion(T key, long excludeUntil, Map<T, Long> excludeUntilMap) {
      // Keeps the later deadline, so a shorter new exclusion never shortens an existing one.
      if (excludeUntilMap.containsKey(key)) {
         excludeUntil = Math.max(excludeUntil, (Long)Assertions.checkNotNull((Long)excludeUntilMap.get(key)));
      }

      excludeUntilMap.put(key, excludeUntil);
   }

   private static <T> void removeExpired(long now, Map<T, Long> excludeUntilMap) {
      // Keys are gathered first and removed after the loop, because removing from a HashMap while
      // iterating its entrySet throws ConcurrentModificationException.
      List<T> valuesToRemove = new ArrayList();

      for(Map.Entry<T, Long> entry : excludeUntilMap.entrySet()) {
         if ((Long)entry.getValue() <= now) {
            valuesToRemove.add(entry.getKey());
         }
      }

      for(int i = 0; i < valuesToRemove.size(); ++i) {
         excludeUntilMap.remove(valuesToRemove.get(i));
      }

   }

   /**
    * Orders by ascending priority, then by URL string, so the same set of URLs always yields the
    * same cache key.
    */
   private static int compareBaseUrls(BaseUrl a, BaseUrl b) {
      int priorityComparison = Integer.compare(a.priority, b.priority);
      return priorityComparison == 0 ? a.url.compareTo(b.url) : priorityComparison;
   }
}
