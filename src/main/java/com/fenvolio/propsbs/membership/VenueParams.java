/*
 * Carries a venue's id and name with the id of a membership-type venue link;
 * VenueService.addVenueToType reads the venue id and deleteVenueType reads the link id.
 */
package com.fenvolio.propsbs.membership;

public class VenueParams {

	/**
	 * Resolved with Recinto.findById when a link is added.
	 */
	private Integer venueId;
	private String venueName;
	/**
	 * The MembresiaTipoRecinto key that deleteVenueType uses, not the venue id.
	 */
	private Integer membershipTypeRecintoId;

	public VenueParams(Integer venueId, String venueName, Integer membershipTypeRecintoId) {
		this.venueId = venueId;
		this.venueName = venueName;
		this.membershipTypeRecintoId = membershipTypeRecintoId;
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
		return this.membershipTypeRecintoId;
	}

	public void setMembershipTypeRecintoId(Integer value) {
		this.membershipTypeRecintoId = value;
	}
}
