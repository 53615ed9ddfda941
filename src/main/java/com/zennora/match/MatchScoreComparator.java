/*
 * Comparator for ScanMatcher.Match values that sorts them by descending score.
 */
package com.zennora.match;

import java.util.Comparator;

/**
 * Orders matches best first, so the greedy pairing in ScanMatcher takes the highest scores.
 */
final class MatchScoreComparator implements Comparator<ScanMatcher.Match> {
    /**
     * The matcher argument is not kept.
     */
    MatchScoreComparator(ScanMatcher matcher) {
    }

    @Override
    public int compare(ScanMatcher.Match a, ScanMatcher.Match b) {
        // The arguments are swapped to sort in descending order; e.g. scores 0.9 and 0.4 put 0.9
        // first.
        return Double.compare(b.score, a.score);
    }
}
