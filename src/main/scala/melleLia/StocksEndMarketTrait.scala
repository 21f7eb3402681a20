/*
 * Declares the stock symbol list that an implementing job must supply.
 */
package melleLia

trait StocksEndMarketTrait {

  /** Values. */
  val symbols: List[String]

}
