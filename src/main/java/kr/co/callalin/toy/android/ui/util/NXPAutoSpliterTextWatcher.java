/*
 * Reacts to each edit of an EditText by posting an AutoSpliterRunnable to that field. The runnable
 * is given this watcher, the edited Editable and the field, and reads the separator, limit and
 * listener through the static accessors. The field is held weakly, so once it is collected, edits
 * are only logged.
 */
package kr.co.callalin.toy.android.ui.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.callalin.core.log.ToyLog;

import java.lang.ref.WeakReference;

import unnamed.AutoSpliterRunnable;

public class NXPAutoSpliterTextWatcher implements TextWatcher
{
	/**
	 * The separator that NXPAutoSpliterTextWatcher puts between groups of characters.
	 */
	public enum SpliterChar {
		HYPHEN('-'),
		SPACE(' ');

		private final char spliter;

		SpliterChar(char spliter) {
			this.spliter = spliter;
		}

		public char getChar() {
			return spliter;
		}
	}

	/**
	 * Told the field's text once it holds its separators.
	 */
	public interface NXPAutoSpliterListener {
		void onAutoSplit(String text);
	}

	/**
	 * A weak reference, so the watcher does not keep the field alive; get() returns null after the
	 * field is collected.
	 */
	private WeakReference<EditText> textRef;
	private SpliterChar spliterChar;
	private int limit;
	private NXPAutoSpliterListener listener;

	// Accessors used by the runnable posted from afterTextChanged
	public static SpliterChar getSpliterChar(NXPAutoSpliterTextWatcher watcher)
	{
		return watcher.spliterChar;
	}

	public static int getLimit(NXPAutoSpliterTextWatcher watcher)
	{
		return watcher.limit;
	}

	public static NXPAutoSpliterListener getListener(NXPAutoSpliterTextWatcher watcher)
	{
		return watcher.listener;
	}

	public NXPAutoSpliterTextWatcher(EditText text, SpliterChar spliterChar, int limit,
			NXPAutoSpliterListener listener)
	{
		textRef = new WeakReference<EditText>(text);
		this.spliterChar = spliterChar;
		this.limit = limit;
		// Limits below zero are clamped, so a limit of -3 is stored as 0 and the accessor never
		// returns a negative value.
		if (this.limit < 0)
		{
			this.limit = 0;
		}
		this.listener = listener;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.text.TextWatcher#beforeTextChanged(java.lang.CharSequence,
	 * int, int, int)
	 */
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after)
	{
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.text.TextWatcher#onTextChanged(java.lang.CharSequence, int,
	 * int, int)
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.text.TextWatcher#afterTextChanged(android.text.Editable)
	 */
	@Override
	public void afterTextChanged(Editable s)
	{
		final EditText tempEt = textRef.get();

		// The field has been garbage-collected, so there is nothing to post to.
		if (tempEt == null)
		{
			ToyLog.d("Owner EditText is null");
			return;
		}

		// The runnable runs later from the view's message queue, after this callback has returned,
		// rather than inside afterTextChanged.
		tempEt.post(new AutoSpliterRunnable(this, s, tempEt));
	}
}
