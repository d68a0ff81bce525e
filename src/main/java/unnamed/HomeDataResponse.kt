/*
 * Holds the parsed home JSON. homeAd starts as an empty list, and each HomeAd field starts as
 * null, so a card may lack any of them.
 */
package unnamed

/** The home JSON: {"homeAd": [{"title": …, "image": …, "link": …}, …]}. */
class HomeDataResponse {
    var homeAd: List<HomeAd> = arrayListOf()
}

/** A home card: its image's address, its title and the link a tap opens. */
class HomeAd {
    var title: String? = null
    var image: String? = null
    var link: String? = null
}
