/*
 * Tests the end-of-market batch job against local Hive tables. Each case rebuilds the schema,
 * writes close rows into a symbol's two landing tables, runs StocksEndMarket.main, then checks
 * that symbol's staging rows and landing row counts. Timestamps are read in UTC so the expected
 * date strings stay fixed.
 */
package melleLia

import org.apache.spark.sql.{AnalysisException, Row}
import org.junit.runner.RunWith
import org.scalatest.FunSuite
import org.scalatest.junit.JUnitRunner

@RunWith(classOf[JUnitRunner])
class StocksEndMarketTest extends FunSuite {

  import LocalCluster.spark
  import spark.implicits._
  // The expected staging date strings depend on this setting.
  spark.conf.set("spark.sql.session.timeZone", "UTC")

  def landing(s: String) = Seq("orc", "parq").map(t => s"landing_nifi_realtime.land_${s}_$t")
  val (day5, day6) = (1699185600000L, 1699272000000L) // noon UTC

  // (close, source, closetime) rows in a symbol's landing tables; its staging table dropped.
  def land(rows: (String, Seq[(Double, String, Long)])*): Unit = {
    LocalCluster.schema()
    for ((s, r) <- rows) {
      spark.sql(s"DROP TABLE IF EXISTS staging_$s.${s}_batch")
      // Expands each close c to (c-1, c+1, c-2, c, c*100, source, time), so close 20 gives 19, 21,
      // 18, 20 and volume 2000.
      val df = r.map { case (c, src, ms) => (c - 1, c + 1, c - 2, c, (c * 100).toLong, src, ms) }.toDF()
      landing(s).foreach(df.write.mode("overwrite").insertInto)
    }
  }
  def staging(s: String) = spark.table(s"staging_$s.${s}_batch").collect().toSeq
  def landed(s: String) = landing(s).map(spark.table(_).count()).sum

  test("appends the latest Close rows, empties landing tables") {
    land("aapl" -> Seq((10, "Close", day5), (20, "Close", day6), (30, "IEX", day6 + 1)),
      "qcom" -> Seq((40, "Close", day5), (50, "IEX", day6)))
    StocksEndMarket.main(Array())
    // Only the latest Close row is expected; the later IEX row is ignored.
    assert(staging("aapl") == Seq(Row("2023-11-06", 19.0, 21.0, 18.0, 20.0, 20.0, 2000L)))
    assert(staging("qcom") == Seq(Row("2023-11-05", 39.0, 41.0, 38.0, 40.0, 40.0, 4000L)))
    assert(LocalCluster.symbols.map(landed).sum == 0)
  }

  test("no Close row appends nothing and still truncates") {
    land("amd" -> Seq((10, "IEX", day5)))
    StocksEndMarket.main(Array())
    assert(staging("amd").isEmpty && landed("amd") == 0)
  }

  test("a failing symbol stops the loop") {
    land("aapl" -> Seq((10, "Close", day5)), "googl" -> Seq((20, "Close", day5)))
    spark.sql("DROP TABLE landing_nifi_realtime.land_fb_orc")
    intercept[AnalysisException](StocksEndMarket.main(Array()))
    // Each row lands in both tables, so googl's untouched pair still counts 2.
    assert(staging("aapl").size == 1 && landed("aapl") == 0 && landed("googl") == 2)
  }
}
