/*
 * Sends one paged request to a URL from UrlHelper, passing page index, page size and type as
 * parameters, and delivers the result to the given IResponse.
 */
package unnamed;

import com.blizzard.tool.network.response.IResponse;

/**
 * 服务端请求封装工具类
 */

public class ServerRequest {

    public static void sendRequest(int pageIndex,int pageSize , int type, IResponse iResponse) {
        HttpRequest.create(UrlHelper.getUrl(StringResolver.resolve("")))
                .param(StringResolver.resolve(""), pageIndex)
                .param(StringResolver.resolve(""), pageSize)
                .param(StringResolver.resolve(""), type)
                .execute(iResponse);
    }
}
