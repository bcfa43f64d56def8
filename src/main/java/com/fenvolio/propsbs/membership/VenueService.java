/*
 * Saves venues and adds or removes the links between membership types and venues, each inside the
 * default transaction template. Both ends of a link are updated together: the link entity is
 * persisted or removed and the type's venue list gains or loses it in the same transaction, which
 * MemberAccess.hasVenue later reads.
 */
package com.fenvolio.propsbs.membership;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.propsbs.terminal.TerminalConfig;
import com.fenvolio.propsbs.persist.MembresiaTipo;
import com.fenvolio.propsbs.persist.MembresiaTipoRecinto;
import com.fenvolio.propsbs.persist.Recinto;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import java.util.Date;

public class VenueService {

	public static Recinto saveVenue(String venue, boolean active, Recinto parent) throws DataAccessException {
		// A null parent means a new venue is persisted; otherwise the given one is updated and
		// merged.
		boolean newObject = parent == null;
		return TransactionRunner.defaultTemplate.execute(
				manager -> {
			Recinto r;
			if (newObject)
				r = new Recinto();
			else
				r = parent;

			r.setNombre(venue);
			r.setActivo(active);

			if (newObject)
				manager.persist(r);
			else
				r = manager.merge(r);

			return r;

		});
	}

	public static void deleteVenueType(VenueParams param) throws DataAccessException {
		TransactionRunner.defaultTemplate.execute(
				manager -> {
					MembresiaTipoRecinto type = manager.find(MembresiaTipoRecinto.class, param.getMembershipTypeRecintoId());
					// Both sides are kept, so the type's venue list (read by hasVenue) drops it.
					type.getMembresiaTipoId().getMembresiaTipoRecintoList().remove(type);
					manager.remove(type);
		});
	}

	public static MembresiaTipoRecinto addVenueToType(MembresiaTipo parent, VenueParams param, TerminalConfig context) throws DataAccessException {
		return TransactionRunner.defaultTemplate.execute(
				manager -> {
			Recinto recinto = Recinto.findById(param.getVenueId());

			MembresiaTipoRecinto mtr = new MembresiaTipoRecinto();
			mtr.setFecha(new Date());
			mtr.setCreaUid(context.user);
			// The type is loaded through this manager by id, so the list change below is made on
			// the instance this transaction manages rather than on the caller's copy.
			MembresiaTipo type = manager.find(MembresiaTipo.class, parent.getId());
			mtr.setMembresiaTipoId(type);
			mtr.setRecintoId(recinto);

			manager.persist(mtr);
			// Both sides are kept, so the type's venue list (read by MemberAccess.hasVenue) has it.
			type.getMembresiaTipoRecintoList().add(mtr);

			return mtr;
		});
	}

}
