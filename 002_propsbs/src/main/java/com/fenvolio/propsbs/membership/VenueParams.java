package com.fenvolio.propsbs.membership;

public class VenueParams {

	private Integer venueId;
	private String venueName;
	/**
	 * The id holds the MembresiaTipoRecinto key that deleteVenueType uses, not the venue id.
	 */
	private Integer id;

	public VenueParams(Integer venueId, String venueName, Integer id) {
		this.venueId = venueId;
		this.venueName = venueName;
		this.id = id;
	}

	public Integer getVenueId() {
		return venueId;
	}

	public void setVenueId( Integer value ) {
		venueId = value;
	}

	public String getVenueName() {
		return venueName;
	}

	public void setVenueName( String value ) {
		venueName = value;
	}

	public Integer getMembershipTypeRecintoId() {
		return this.id;
	}

	public void setMembershipTypeRecintoId(Integer value) {
		this.id = value;
	}
}
