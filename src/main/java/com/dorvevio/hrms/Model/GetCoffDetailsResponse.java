package com.dorvevio.hrms.Model;

/**
 * Bean holding a Double amount, a date kept as text, a primary key and a selection flag.
 */
public class GetCoffDetailsResponse
{
	private Double CrCoff;
	private String EWDate;
	/**
	 * A primitive that defaults to false and is read through isSelected and changed through
	 * setSelected.
	 */
	private boolean isSelected;
	/**
	 * A boxed Integer that is null until it is set.
	 */
	private Integer PKId;

	public Double getCrCoff() {
		return CrCoff;
	}

	public void setCrCoff(Double crCoff) {
		this.CrCoff = crCoff;
	}

	public String getEWDate() {
		return EWDate;
	}

	public void setEWDate(String eWDate) {
		this.EWDate = eWDate;
	}

	public Integer getPKId() {
		return PKId;
	}

	public void setPKId(Integer pKId) {
		this.PKId = pKId;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean selected) {
		isSelected = selected;
	}

}
