/*
 * Pairs a float score with a DiseaseMedicine and a load flag. Instances are Serializable, so a
 * non-null DiseaseMedicine must also be serializable for one to be written out.
 */
package com.symetro.entity;

import java.io.Serializable;

public class MedicineScores implements Serializable {

	private static final long serialVersionUID = 3944403059632594680L;

	/**
	 * The flag is false until setLoad(true) is called, because a boolean field starts false.
	 */
	private boolean isLoad;

	public boolean isLoad() {
		return isLoad;
	}

	public void setLoad(boolean isLoad) {
		this.isLoad = isLoad;
	}

	public float getScore() {
		return score;
	}

	public void setScore(float score) {
		this.score = score;
	}

	public DiseaseMedicine getDiseaseMedicine() {
		return diseaseMedicine;
	}

	public void setDiseaseMedicine(DiseaseMedicine diseaseMedicine) {
		this.diseaseMedicine = diseaseMedicine;
	}

	private float score;

	private DiseaseMedicine diseaseMedicine;

	@Override
	public String toString() {
		return "MedicineScores [score=" + score + ", diseaseMedicine=" + diseaseMedicine + ", isLoad=" + isLoad + "]";
	}

}
