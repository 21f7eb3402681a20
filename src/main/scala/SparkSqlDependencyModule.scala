/*
 * Exposes an sbt setting that adds Spark SQL to library dependencies.
 */
import sbt._
import Keys._
import sbt.internal.DslEntry

object SparkSqlDependencyModule {
  def sbtdef: DslEntry = libraryDependencies += "org.apache.spark" %% "spark-sql" % "2.3.0"
}
