/*
 * Unit tests for the shared DTOs: ErrorCode's parsing of numbers, and which fields Jackson writes
 * under each UserView. They also check that EmptyResponseBean reads JSON with properties it lacks.
 * Each test builds its beans in code and reads the output back as a JSON tree.
 */
package pro.quavavo.app.dto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.Test;

import pro.quavavo.app.dto.response.ClientCardResponseBean;
import pro.quavavo.app.dto.response.EmptyResponseBean;
import pro.quavavo.app.dto.response.PartnersResponseBean;

/** Job 16: the error codes and the beans' JSON. */
public class DtoTest {

    /**
     * A plain mapper with Jackson's default settings, so it fails on unknown properties unless a
     * bean says otherwise.
     */
    private final ObjectMapper mapper = new ObjectMapper();

    @Test
    public void parseErrorCodeGivesTheCodeOfEachNumberAndTheServerErrorForOthers() {
        // Round trip: every constant is found again from its own number.
        for (ErrorCode code : ErrorCode.values()) {
            assertEquals(code, ErrorCode.parseErrorCode(code.getErrorCode()));
        }
        // The number 14 on its own must give this constant.
        assertEquals(ErrorCode.CLIENT_LOGIN_CODE_NOT_EXISTS_ERROR, ErrorCode.parseErrorCode(14));
        // Numbers that no constant has fall back to INTERNAL_SERVER_ERROR.
        for (int unknown : new int[] {0, 13, 49}) {
            assertEquals(ErrorCode.INTERNAL_SERVER_ERROR, ErrorCode.parseErrorCode(unknown));
        }
    }

    @Test
    public void clientCardViewWritesTheClientCard() throws Exception {
        ClientCardDto card = new ClientCardDto();
        card.setId(501L);
        card.setName("Silver");
        card.setScoreBalance(120);
        ClientCardResponseBean bean = new ClientCardResponseBean();
        bean.setClientCard(card);

        // The bean is written under the ClientCard view and read back, so the test checks the JSON
        // that is sent, not the Java objects.
        JsonNode written = write(UserView.ClientCard.class, bean).path("clientCard");

        assertEquals(501, written.path("id").asLong());
        assertEquals("Silver", written.path("name").asText());
        assertEquals(120, written.path("scoreBalance").asLong());
        // Under the Seller view the whole clientCard property is dropped.
        assertFalse(write(UserView.Seller.class, bean).has("clientCard"));
    }

    @Test
    public void aPartnerFieldIsWrittenUnderTheViewsThatExtendPartnerOnly() throws Exception {
        PartnersResponseBean bean = new PartnersResponseBean();
        bean.setPartnersCount(3);

        // Views that extend Partner inherit its fields, so each of these writes partnersCount.
        for (Class<?> view : new Class<?>[] {UserView.Partner.class, UserView.AllCards.class, UserView.ClientCard.class}) {
            assertEquals(3, write(view, bean).path("partnersCount").asLong());
        }
        // None of these views includes Partner, so the field must be left out.
        for (Class<?> view : new Class<?>[] {UserView.Seller.class, UserView.Request.class, UserView.Manager.class}) {
            assertFalse(write(view, bean).has("partnersCount"));
        }
    }

    @Test
    public void emptyResponseReadsJsonWithUnknownFields() throws Exception {
        // The default mapper would reject status and count, so this passes only if the bean itself
        // ignores unknown properties.
        assertNotNull(mapper.readValue("{\"status\":\"ok\",\"count\":2}", EmptyResponseBean.class));
    }

    private JsonNode write(Class<?> view, Object bean) throws Exception {
        // Writing under a view and parsing the text again gives a tree that has() and path() can
        // inspect.
        return mapper.readTree(mapper.writerWithView(view).writeValueAsString(bean));
    }
}
