/*
 * Implemented by list replies to expose the entities parsed from their Data array.
 */
package com.zalronor.kindergarten.api.response;

import java.util.List;

public interface ApiArrayResultResponse<T> {
	abstract List<T> getResultList();
}
