// Stands in for spark-submit on the YARN cluster with its Hive warehouse: a local Hive session.
package melleLia

import org.apache.spark.sql.SparkSession
import scala.io.Source

object LocalCluster {

  val symbols = "aapl amd amzn csco fb googl ibm intc msft qcom".split(" ")
  lazy val spark = SparkSession.builder().master("local[*]").enableHiveSupport().getOrCreate()

  def run(sql: String): Unit = sql.split(";").map(_.trim).filter(_.nonEmpty).foreach(spark.sql)

  def schema(): Unit = {
    val ddl = Source.fromResource("schema.sql").mkString
    symbols.foreach { symbol => spark.conf.set("symbol", symbol); run(ddl) }
  }

  def main(args: Array[String]): Unit = {
    schema()
    args.foreach(file => run(Source.fromFile(file).mkString))
    StocksEndMarket.main(Array())
    for (s <- symbols) spark.table(s"staging_$s.${s}_batch").show()
    spark.stop()
  }
}
