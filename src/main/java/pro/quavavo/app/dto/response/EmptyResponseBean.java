/*
 * Response with no fields. ignoreUnknown lets Jackson read any JSON object into it without
 * failing.
 */
package pro.quavavo.app.dto.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class EmptyResponseBean extends BaseResponseBean {

    private static final long serialVersionUID = 1L;
}
