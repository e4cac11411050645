/*
 * Converts dp sizes to pixels using the resources' display metrics; the cast truncates fractions.
 */
package net.dravator.temp.view.gallery;

import android.content.res.Resources;
import android.util.TypedValue;

public class Util {

	public static int dpToPx(Resources resources, int dps) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dps,
				resources.getDisplayMetrics());
	}

}
