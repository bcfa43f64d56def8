/*
 * Detail handed to the movement hooks, exposing an id and a settable Factor.
 */
package com.fenvolio.propsbs.order;

import com.fenvolio.propsbs.persist.Factor;

public interface SourceDetail {

	Integer getId();
	Factor getFactor();
	void setFactor(Factor factor);

}
