/*
 * Exposes an sbt setting adding ScalaTest 3.0.5 as a test-only dependency.
 */
import sbt._
import Keys._
import sbt.internal.DslEntry

object ScalaTestDependencyModule {
  def sbtdef: DslEntry = libraryDependencies += "org.scalatest" %% "scalatest" % "3.0.5" % "test"
}
