/*
 * Compares scan fingerprints, each a list of access points keyed by BSSID string, and merges scans
 * that match. similarity joins two fingerprints on BSSID and averages a per-AP level closeness
 * weighted by signal strength. It then lowers that score for strong access points seen by only one
 * side. pairUp scores every left/right pair, sorts the pairs with MatchScoreComparator and assigns
 * each fingerprint at most once. averageSimilarity and matchAll build on pairUp, and matchAll
 * merges each matched pair into one fingerprint. MatchConfig supplies the level floor and the size
 * limits.
 */
package com.zennora.match;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

final class ScanMatcher {

	/**
	 * Margin used by levelDistance(int, int): a deviation from the mean level
	 * up to this value is not counted.
	 */
	private static int DISTANCE_SLACK = 2;
	/**
	 * Exponent in levelDistance; a larger value makes the result fall faster as two levels drift
	 * apart.
	 */
	private static int DISTANCE_EXPONENT = 6;
	/**
	 * Exponent for the weight falloff below LEVEL_THRESHOLD in signalWeight.
	 */
	private static int LEVEL_EXPONENT = 6;
	/**
	 * In signalWeight, a pair whose stronger level is at or above this gets full weight 1.
	 */
	private static int LEVEL_THRESHOLD = -40;
	/**
	 * Exponent on the missing-AP fraction in similarity; with 4, a fraction of 0.25 costs only
	 * about 0.4% of the score.
	 */
	private static int MISS_EXPONENT = 4;

	/**
	 * Read on every similarity, merge and matchAll call; the no-argument constructor uses the
	 * MatchConfig defaults.
	 */
	private MatchConfig config;

	ScanMatcher() {
		this(new MatchConfig());
	}

	ScanMatcher(MatchConfig config) {
		this.config = config;
	}

	class Fingerprint {

		private long timestamp;
		private int id;
		private List accessPoints;
		private Map apMap;

		int getId() {
			return id;
		}

		/**
		 * Builds the map on the first call or when rebuild is true, and otherwise returns the
		 * cached one. A list replaced through setAccessPoints is therefore not seen until a call
		 * with rebuild set, and similarity and merge always pass false. Of two APs with the same
		 * BSSID, the later one in the list wins.
		 */
		Map getApMap(final boolean rebuild) {
			if (this.apMap == null || rebuild) {
				this.apMap = new HashMap();
				for (final AccessPoint ap : (List<AccessPoint>) accessPoints) {
					apMap.put(ap.getBssid(), ap);
				}
			}
			return this.apMap;
		}

		void setId(final int id) {
			this.id = id;
		}

		void setTimestamp(final long timestamp) {
			this.timestamp = timestamp;
		}

		void setAccessPoints(final List accessPoints) {
			this.accessPoints = accessPoints;
		}

		List getAccessPoints() {
			return accessPoints;
		}

		long getTimestamp() {
			return timestamp;
		}

		/**
		 * Copies each AccessPoint into a new list, so changing the copy's levels leaves the source
		 * alone; the BSSID map is not carried over and is rebuilt on the first getApMap call.
		 */
		Fingerprint copy() {
			final Fingerprint copy = new Fingerprint();
			copy.setId(id);
			copy.setTimestamp(timestamp);
			final List copyAccessPoints = new LinkedList();
			for (final AccessPoint ap : (List<AccessPoint>) accessPoints) {
				copyAccessPoints.add(ap.copy());
			}
			copy.setAccessPoints(copyAccessPoints);
			return copy;
		}
	}

	class AccessPoint {

		private String ssid;
		private String bssid;
		private byte level;
		private byte channel;
		private byte band;

		/**
		 * The default level is negative, so it counts as a real reading: signalWeight gives it
		 * ((-127+128)/88)^6, which is practically zero.
		 */
		AccessPoint() {
			this.ssid = "";
			this.bssid = "00:00:00:00:00:00";
			this.level = (byte) -127;
			this.channel = (byte) 1;
			this.band = (byte) 1;
		}

		AccessPoint(String ssid, String bssid, byte level, byte channel, byte band) {
			this.ssid = ssid;
			this.bssid = bssid;
			this.level = level;
			this.channel = channel;
			this.band = band;
		}

		String getSsid() {
			return this.ssid;
		}

		void setLevel(final byte level) {
			this.level = level;
		}

		void setSsid(final String ssid) {
			this.ssid = ssid;
		}

		byte getLevel() {
			return level;
		}

		void setBand(final byte band) {
			this.band = band;
		}

		String getBssid() {
			return this.bssid;
		}

		void setChannel(final byte channel) {
			this.channel = channel;
		}

		void setBssid(final String bssid) {
			this.bssid = bssid;
		}

		byte getChannel() {
			return this.channel;
		}

		byte getBand() {
			return this.band;
		}

		AccessPoint copy() {
			return new AccessPoint(ssid, bssid, level, channel, band);
		}
	}

	/**
	 * For a fingerprint that pairUp leaves without a partner, the other side is null and score is
	 * 0.
	 */
	class Match {

		Fingerprint left;
		Fingerprint right;
		double score;

		Match(final Fingerprint left,
						final Fingerprint right,
						final double score) {
			this.left = left;
			this.right = right;
			this.score = score;
		}
	}

	class Pair {

		Object first;
		Object second;

		Pair(final Object first,
				 final Object second) {
			this.first = first;
			this.second = second;
		}
	}

	/**
	 * maxTotal caps merged AP lists and resultLimit caps the unmatched fingerprints that matchAll
	 * copies. minLevel is both the floor of the missing-AP threshold in similarity and the cut-off
	 * for one-sided APs in merge.
	 */
	static class MatchConfig {

		static final int DEFAULT_MAX_CANDIDATES = 10;
		static final int DEFAULT_MAX_TOTAL = 50;
		static final int DEFAULT_RESULT_LIMIT = 3;
		static final int DEFAULT_MIN_LEVEL = -85;
		private int maxCandidates = DEFAULT_MAX_CANDIDATES;
		private int resultLimit = DEFAULT_RESULT_LIMIT;
		private int maxTotal = DEFAULT_MAX_TOTAL;
		private int minLevel = DEFAULT_MIN_LEVEL;

		int getMaxCandidates() {
			return maxCandidates;
		}

		void setMaxCandidates(final int maxCandidates) {
			this.maxCandidates = maxCandidates;
		}

		int getMaxTotal() {
			return maxTotal;
		}

		void setMaxTotal(final int maxTotal) {
			this.maxTotal = maxTotal;
		}

		int getResultLimit() {
			return resultLimit;
		}

		void setResultLimit(final int resultLimit) {
			this.resultLimit = resultLimit;
		}

		int getMinLevel() {
			return minLevel;
		}

		void setMinLevel(final int minLevel) {
			this.minLevel = minLevel;
		}
	}

	/**
	 * Returns a closeness in (0, 1] when both levels are negative, and 0 otherwise. For -60 and
	 * -70 the mean is -65 and the deviation is 5, or 3 after slack. That gives (-62/-65)^6 ≈
	 * 0.753, while equal levels give exactly 1.
	 */
	double levelDistance(final int la,
											 final int lb) {
		double distance = 0.0;
		if (la < 0 && lb < 0) {
			// Integer division happens before widening, so -61 and -70 give -65, not -65.5.
			final double avg = (la + lb) / 2;
			final double delta = Math.abs(la - avg);
			distance = delta > DISTANCE_SLACK ? (delta - DISTANCE_SLACK) : distance;
			distance = Math.pow((avg + distance) / avg, DISTANCE_EXPONENT);
		}
		return distance;
	}

	/**
	 * Each shared BSSID adds signalWeight × levelDistance, and the sum is divided by the total
	 * weight. APs present on only one side count against the score only when their level is above
	 * the throttle.
	 */
	double similarity(final Fingerprint left,
										final Fingerprint right) {

		final Map leftApMap = left.getApMap(false);
		final Map rightApMap = right.getApMap(false);
		double similarity = 0;
		double totalWeight = 0.0;
		int totalLevel = 0;
		int matchCount = 0;
		final Set missingAps = new HashSet();
		for (final Map.Entry<String, AccessPoint> e : (Set<Map.Entry<String, AccessPoint>>) leftApMap.entrySet()) {
			final AccessPoint leftAp = e.getValue();
			final AccessPoint rightAp = (AccessPoint) rightApMap.get(e.getKey());
			final int level = leftAp.getLevel();
			totalLevel += level;
			if (rightAp == null) {
				missingAps.add(leftAp);
				continue;
			}
			matchCount++;
			final double weight = signalWeight(level, rightAp.getLevel());
			similarity += weight * levelDistance(level, rightAp.getLevel());
			totalWeight += weight;
		}
		// With no shared BSSID, the score is 0 no matter how many APs either side has.
		if (matchCount == 0) {
			return 0.0;
		}
		for (final Map.Entry<String, AccessPoint> e : (Set<Map.Entry<String, AccessPoint>>) rightApMap.entrySet()) {
			totalLevel += e.getValue().getLevel();
			if (!leftApMap.containsKey(e.getKey())) {
				missingAps.add(e.getValue());
			}
		}
		final int totalAps = left.getAccessPoints().size() + right.getAccessPoints().size();
		int avgLevel = totalLevel / totalAps;
		// totalAps counts list entries rather than map keys, and the cast truncates toward zero,
		// so a mean of -70 becomes -68.8 and then -68.
		avgLevel = (int) (avgLevel + 1.2);
		int throttle = this.config.getMinLevel();
		// With minLevel -85 and a mean of -68, the throttle is -68: a missing AP at -60 counts and
		// one at -75 does not.
		throttle = Math.max(throttle, avgLevel);
		double missingScore = 0.0;
		for (final AccessPoint ap : (Set<AccessPoint>) missingAps) {
			missingScore = ap.getLevel() > throttle ?
										 missingScore + 1.0 :
										 missingScore;
		}

		similarity /= totalWeight;

		// With 3 matches and 2 counted misses, 2/8 = 0.25, and 0.25^4 ≈ 0.004 leaves the factor at
		// about 0.996; with 6 misses, 0.5^4 gives 0.9375.
		similarity = similarity * (1.0 - Math.pow(missingScore / (matchCount * 2 + missingScore),
																							MISS_EXPONENT));

		return similarity;
	}

	/**
	 * Passes each haystack entry as left and the needle as right; starting from 0 makes an empty
	 * haystack return 0.
	 */
	double bestSimilarity(final Fingerprint needle,
												final List haystack) {
		double distance = 0.0;
		for (final Fingerprint left : (List<Fingerprint>) haystack) {
			distance = Math.max(similarity(left, needle), distance);
		}
		return distance;
	}

	/**
	 * Averages only the pairs matched on both sides. When both lists are non-empty, the first
	 * sorted pair always has both sides free, so count is at least 1.
	 */
	double averageSimilarity(final List left,
													 final List right) {
		double total = 0.0;
		if (left.isEmpty() || right.isEmpty()) {
			return total;
		}
		final List matches = new LinkedList();
		pairUp(left, right, matches);
		double avg = 0.0;
		int count = 0;
		for (final Match m : (List<Match>) matches) {
			if (m.left == null || m.right == null) {
				continue;
			}
			avg += m.score;
			count++;
		}
		return avg / count;
	}

	/**
	 * Adds one merged fingerprint to result for each matched pair and returns their average score.
	 * When either list is empty, it adds every input as is and returns 0.
	 */
	double matchAll(final List left,
									final List right,
									final List result) {
		double total = 0.0;
		if (left.isEmpty() || right.isEmpty()) {
			result.addAll(left);
			result.addAll(right);
			return total;
		}
		final List matches = new LinkedList();
		pairUp(left, right, matches);
		double avg = 0.0;
		int count = 0;
		for (final Match i : (List<Match>) matches) {
			if (i.left == null || i.right == null) {
				// Matched pairs come first in matches, so result already holds every merged
				// fingerprint plus the caller's entries; unmatched copies are added only while its
				// size stays below resultLimit.
				if (result.size() < this.config.getResultLimit()) {
					result.add(i.left == null ? i.right.copy() : i.left.copy());
				}
			} else {
				avg += i.score;
				count++;
				result.add(merge(i.left, i.right));
			}
		}
		return avg / count;
	}

	/**
	 * Weights a pair by its stronger level: -40 or above gives 1, and -84 gives (44/88)^6 =
	 * 0.015625. A non-negative level gives 0.
	 */
	double signalWeight(final int la, final int lb) {
		double weight = 0.0;
		if (la < 0 && lb < 0) {
			final double level = Math.max(la, lb);
			weight = level >= LEVEL_THRESHOLD ?
							 1.0 :
							 Math.pow((level + 128) / (LEVEL_THRESHOLD + 128), LEVEL_EXPONENT);
		}
		return weight;
	}

	/**
	 * The result takes the right side's id and timestamp. A shared BSSID becomes a new AP with the
	 * right side's fields and the two levels averaged, so -61 and -70 give -65. One-sided APs
	 * follow, strongest first.
	 */
	Fingerprint merge(final Fingerprint left,
										final Fingerprint right) {
		final Map leftApMap = left.getApMap(false);
		final Map rightApMap = right.getApMap(false);
		final SortedMap sorted = new TreeMap();
		double key = -1;
		final Fingerprint result = new Fingerprint();
		result.setTimestamp(right.getTimestamp());
		result.setId(right.getId());
		final List accessPoints = new LinkedList();
		result.setAccessPoints(accessPoints);
		for (final Map.Entry<String, AccessPoint> e : (Set<Map.Entry<String, AccessPoint>>) leftApMap.entrySet()) {
			final AccessPoint leftAp = e.getValue();
			final AccessPoint rightAp = (AccessPoint) rightApMap.get(e.getKey());
			if (rightAp == null) {
				// Keyed by negated level so the strongest come first; nudged to keep keys unique.
				key = -leftAp.getLevel();
				while (sorted.containsKey(key)) {
					key += 0.0001;
				}
				sorted.put(key, leftAp);
				
			} else {
				accessPoints.add(new AccessPoint(rightAp.getSsid(),
																				 rightAp.getBssid(),
																				 (byte) (((int) leftAp.getLevel() + (int) rightAp.getLevel()) / 2),
																				 rightAp.getChannel(),
																				 rightAp.getBand()));
			}
		}
		for (final Map.Entry<String, AccessPoint> e : (Set<Map.Entry<String, AccessPoint>>) rightApMap.entrySet()) {
			if (!leftApMap.containsKey(e.getKey())) {
				key = -e.getValue().getLevel();
				while (sorted.containsKey(key)) {
					key += 0.0001;
				}
				sorted.put(key, e.getValue());
			}
		}
		// The TreeMap ascends by negated level, so the strongest come first and break drops every
		// weaker one. Casting to int removes the nudge, so 50.0002 reads as -50. If the shared APs
		// alone reach maxTotal, no one-sided AP is added.
		for (final Map.Entry<Double, AccessPoint> e : (Set<Map.Entry<Double, AccessPoint>>) sorted.entrySet()) {
			final byte level = (byte) (int) -e.getKey();
			if (accessPoints.size() >= this.config.getMaxTotal() ||
						level < this.config.getMinLevel()) {
				break;
			}
			// These are the same AccessPoint objects held by the input fingerprints, not copies.
			accessPoints.add(e.getValue());
		}
		return result;
	}

	/**
	 * Calls similarity for every left/right combination. It then walks the pairs in comparator
	 * order and keeps each pair whose two fingerprints are both still free, then appends the
	 * leftovers with a null partner. The sets compare by equals, so a fingerprint listed twice is
	 * matched or left over only once.
	 */
	void pairUp(final List left,
							final List right,
							final List matches) {
		final List pairs = new ArrayList();
		final Set leftSet = new HashSet();
		final Set rightSet = new HashSet();
		for (final Fingerprint a : (List<Fingerprint>) left) {
			for (final Fingerprint b : (List<Fingerprint>) right) {
				rightSet.add(b);
				final double d = similarity(a, b);
				pairs.add(new Match(a, b, d));
			}
			leftSet.add(a);
		}
		Collections.sort(pairs, new MatchScoreComparator(this));
		matches.clear();
		for (final Match i : (ArrayList<Match>) pairs) {
			if (!(leftSet.contains(i.left) && rightSet.contains(i.right))) {
				continue;
			}
			leftSet.remove(i.left);
			rightSet.remove(i.right);
			matches.add(i);
		}
		for (final Fingerprint i : (Set<Fingerprint>) leftSet) {
			matches.add(new Match(i, null, 0.0));
		}
		for (final Fingerprint i : (Set<Fingerprint>) rightSet) {
			matches.add(new Match(null, i, 0.0));
		}
	}

}
