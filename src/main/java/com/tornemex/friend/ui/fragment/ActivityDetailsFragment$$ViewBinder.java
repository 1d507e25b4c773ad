/*
 * Binds the sixteen view fields of ActivityDetailsFragment from layout ids and clears them again.
 * bind() looks up each required view in source, casts it to the field's type and stores it on the
 * target. The avatar view also gets a click listener that calls the fragment's onViewClicked().
 * unbind() reverses the field assignments once the view is gone.
 */
package com.tornemex.friend.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tornemex.friend.R;

/**
 * T may be ActivityDetailsFragment or a subclass, so the same binder serves both.
 */
public class ActivityDetailsFragment$$ViewBinder<T extends ActivityDetailsFragment> implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(final ButterKnife.Finder finder,final T target, Object source) {
		View view;
		// findRequiredView throws if the id is missing from the layout. The quoted description
		// names the field in that error, so a missing view fails at bind time rather than later as
		// a null field.
		view = (View) finder.findRequiredView(source, R.id.aInviteType, "field 'mAInviteType'");
		// castView casts to the field's declared type, so a layout view of the wrong class also
		// fails here with the same description.
		target.mAInviteType = finder.castView(view, R.id.aInviteType, "field 'mAInviteType'");
		view = (View) finder.findRequiredView(source, R.id.aConfirmParticipateCount, "field 'mAConfirmParticipateCount'");
		target.mAConfirmParticipateCount = finder.castView(view, R.id.aConfirmParticipateCount, "field 'mAConfirmParticipateCount'");
		view = (View) finder.findRequiredView(source, R.id.aCanParticipateCount, "field 'mACanParticipateCount'");
		target.mACanParticipateCount = finder.castView(view, R.id.aCanParticipateCount, "field 'mACanParticipateCount'");
		view = (View) finder.findRequiredView(source, R.id.aTipType, "field 'mATipType'");
		target.mATipType = finder.castView(view, R.id.aTipType, "field 'mATipType'");
		view = (View) finder.findRequiredView(source, R.id.aTipCost, "field 'mATipCost'");
		target.mATipCost = finder.castView(view, R.id.aTipCost, "field 'mATipCost'");
		view = (View) finder.findRequiredView(source, R.id.recording, "field 'mRecording'");
		target.mRecording = finder.castView(view, R.id.recording, "field 'mRecording'");
		view = (View) finder.findRequiredView(source, R.id.aStartTime, "field 'mAStartTime'");
		target.mAStartTime = finder.castView(view, R.id.aStartTime, "field 'mAStartTime'");
		view = (View) finder.findRequiredView(source, R.id.aAddress, "field 'mAAddress'");
		target.mAAddress = finder.castView(view, R.id.aAddress, "field 'mAAddress'");
		view = (View) finder.findRequiredView(source, R.id.aDescription, "field 'mADescription'");
		target.mADescription = finder.castView(view, R.id.aDescription, "field 'mADescription'");
		view = (View) finder.findRequiredView(source, R.id.tv_apply_count, "field 'tvApplyCount'");
		target.tvApplyCount = finder.castView(view, R.id.tv_apply_count, "field 'tvApplyCount'");
		view = (View) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
		target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
		view = (View) finder.findRequiredView(source, R.id.gv_image, "field 'mGvImage'");
		target.mGvImage = finder.castView(view, R.id.gv_image, "field 'mGvImage'");
		view = (View) finder.findRequiredView(source, R.id.ll_voice, "field 'llVoice'");
		target.llVoice = finder.castView(view, R.id.ll_voice, "field 'llVoice'");
		view = (View) finder.findRequiredView(source, R.id.ll_similar, "field 'llSimilar'");
		target.llSimilar = finder.castView(view, R.id.ll_similar, "field 'llSimilar'");
		// This view is bound as a field and also wired to a handler, which is why its description
		// mentions both the field and onViewClicked.
		view = (View) finder.findRequiredView(source, R.id.civ_ava, "field 'mCivAva' and method 'onViewClicked'");
		target.mCivAva = finder.castView(view, R.id.civ_ava, "field 'mCivAva'");
		// DebouncingOnClickListener drops a repeated tap that arrives before the first one has
		// been handled, so doClick runs once per burst of quick taps.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				// The listener captures target, so the tap goes to the fragment that was bound,
				// not to a field lookup.
				target.onViewClicked();
			}
		});
		view = (View) finder.findRequiredView(source, R.id.gv_similarity, "field 'gvSimilarity'");
		target.gvSimilarity = finder.castView(view, R.id.gv_similarity, "field 'gvSimilarity'");
	}

	@Override
	public void unbind(T target) {
		// Nulling every field releases the view references; the fragment must not touch these
		// fields after unbind until bind runs again.
		target.mAInviteType = null;
		target.mAConfirmParticipateCount = null;
		target.mACanParticipateCount = null;
		target.mATipType = null;
		target.mATipCost = null;
		target.mRecording = null;
		target.mAStartTime = null;
		target.mAAddress = null;
		target.mADescription = null;
		target.tvApplyCount = null;
		target.tvName = null;
		target.mGvImage = null;
		target.llVoice = null;
		target.llSimilar = null;
		target.mCivAva = null;
		target.gvSimilarity = null;
	}

}
