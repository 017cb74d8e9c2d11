package pro.quavavo.loyalty.partner.api.response;

import java.util.List;

import pro.quavavo.loyalty.partner.db.model.News;

/**
 * Server reply with news, active or disabled according to the request.
 */
public class NewsResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;

    private List<News> news;

    public final List<News> getNews() {
        return news;
    }
}
