/*
 * Builds a score board from the ScoreCard passed in the fragment's arguments: one total line, then
 * one text row for each section name that has an entry in the card's score map. The rows go into
 * ll_sections, which is the only state shared with the two static handlers. onHeaderClick shows or
 * hides that list, and onTopHeaderClick closes the host activity. Both handlers rely on
 * onCreateView having already run.
 */
package com.app.EdugorillaTest1.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.app.EdugorillaTest1.Modals.ScoreCard;
import com.app.EdugorillaTest1.R;

/**
 * The score board of a test report: the total and one line per section. Tapping the header folds
 * the section lines; the top header's back arrow leaves the result screen.
 */
public class ScoreBoardSummary extends Fragment {
    private LinearLayout ll_sections;

    public static ScoreBoardSummary newInstance(ScoreCard scoreCard) {
        ScoreBoardSummary fragment = new ScoreBoardSummary();
        Bundle args = new Bundle();
        args.putSerializable("data", scoreCard);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_score_board_summary, container, false);
        ScoreCard scoreCard = (ScoreCard) getArguments().getSerializable("data");
        TextView tv_total_score = view.findViewById(R.id.tv_total_score);
        tv_total_score.setText(getString(R.string.score_format, scoreCard.getScore(), scoreCard.getMax_score()));
        ll_sections = view.findViewById(R.id.ll_sections);
        // Rows follow the order of getSection_name(), not the map's order. A name with no entry in
        // getScoreList() gives no row.
        for (String name : scoreCard.getSection_name()) {
            ScoreCard.SectionScore score = scoreCard.getScoreList().get(name);
            if (score == null) continue;
            TextView row = new TextView(getContext());
            // These values are raw pixels, not dp.
            row.setPadding(8, 8, 8, 8);
            row.setText(getString(R.string.section_score_format, name, score.getScore(), score.getCorrect(), score.getIncorrect(), score.getUnattempted()));
            ll_sections.addView(row);
        }
        view.findViewById(R.id.tv_header).setOnClickListener(new ClickDispatcher(this, 2));
        view.findViewById(R.id.iv_back).setOnClickListener(new ScoreBoardClickDispatcher(this, 0));
        return view;
    }

    public static void onHeaderClick(ScoreBoardSummary fragment, View view) {
        // Flips the list: VISIBLE becomes GONE, and any other state (GONE or INVISIBLE) becomes
        // VISIBLE.
        fragment.ll_sections.setVisibility(fragment.ll_sections.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    public static void onTopHeaderClick(ScoreBoardSummary fragment, View view) {
        // requireActivity() throws IllegalStateException when the fragment is not attached.
        fragment.requireActivity().finish();
    }
}
