/* Stand-in for CrystalRangeSeekbar's OnRangeSeekbarFinalValueListener. */
package com.crystal.crystalrangeseekbar.interfaces;

public interface OnRangeSeekbarFinalValueListener {
    void finalValue(Number minValue, Number maxValue);
}
