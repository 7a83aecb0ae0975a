/*
 * Turns a class file's Kotlin metadata header into either class member data or a package scope.
 * Both readers use the header's data, or its fallbackData when data is null, accept only header
 * kinds from their own set, require the string table, and parse through ProtoReader. A parse
 * failure is rethrown only when the header version is compatible with LATEST; otherwise the reader
 * returns null. On success they attach prerelease and stability facts taken from the header flags.
 * The components field must be set before any version or flag helper runs, since they all go
 * through getComponents.
 */
package unnamed;

import java.util.Set;
import kotlin.Pair;

public final class KotlinClassReader {
   /**
    * Has to be assigned before use; nothing in this class sets it.
    */
   public Components components;
   /**
    * Only CLASS headers yield member data.
    */
   public static final Set classKinds;
   /**
    * FILE_FACADE and MULTIFILE_CLASS_PART headers yield package scopes.
    */
   public static final Set fileKinds;
   public static final MetadataVersion version1_1_11;
   public static final MetadataVersion version1_1_13;

   /**
    * Returns the assigned components, or passes the field name to wn1.R0 and fails when they are
    * unset.
    */
   public final Components getComponents() {
      Components value = this.components;
      if (value != null) {
         return value;
      } else {
         wn1.R0("components");
         throw null;
      }
   }

   static {
      classKinds = ServiceLocator.singletonSet(HeaderKind.CLASS);
      fileKinds = ArrayUtils2.toSet(new HeaderKind[]{HeaderKind.FILE_FACADE, HeaderKind.MULTIFILE_CLASS_PART});
      // created but not kept
      new MetadataVersion(new int[]{1, 1, 2}, false);
      version1_1_11 = new MetadataVersion(new int[]{1, 1, 11}, false);
      version1_1_13 = new MetadataVersion(new int[]{1, 1, 13}, false);
   }

   /**
    * Returns null when there is no data, the kind is not CLASS, or strings are missing; otherwise
    * it parses the class proto and pairs it with the name table, the version and a binary source.
    */
   public final MemberData readMemberData(ClassInfo kmClass) {
      ClassHeader header = kmClass.header;
      MetadataVersion version = (MetadataVersion) header.version;
      String[] data = (String[]) header.data;
      if (data == null) {
         data = (String[]) header.fallbackData;
      }

      if (data != null) {
         HeaderKind kind = (HeaderKind) header.kind;
         if (!classKinds.contains(kind)) {
            data = null;
         }
      } else {
         data = null;
      }

      if (data != null) {
         String[] strings = (String[]) header.strings;
         if (strings != null) {
            Pair result;
            try {
               try {
                  // lets the catch below compile
                  if (false) {
                     throw (InvalidProtocolException) null;
                  }
                  result = ProtoReader.readClass(data, strings);
               } catch (InvalidProtocolException exception) {
                  String path = kmClass.getLocation();
                  String message = "Could not read data from ";
                  throw new IllegalStateException(message.concat(path), exception);
               }
            } catch (Throwable throwable) {
               // getClass on the configuration throws NullPointerException when it is null, so
               // this line is only a null check.
               this.getComponents().configuration.getClass();
               if (version.isCompatible(this.getLatestVersion())) {
                  throw throwable;
               }

               result = null;
            }

            if (result != null) {
               NameTable nameResolver = (NameTable) result.getFirst();
               ClassProto classData = (ClassProto) result.getSecond();
               this.createVersionInfo(kmClass);
               boolean isPrerelease = this.isPrereleaseVersion(kmClass);
               PrereleaseInfo prereleaseInfo = new PrereleaseInfo(isPrerelease);
               Stability stability = this.getStability(kmClass);
               BinarySource source = new BinarySource(kmClass, prereleaseInfo, stability);
               return new MemberData(nameResolver, classData, version, source);
            }
         }
      }

      return null;
   }

   /**
    * Mirrors readMemberData, but uses the file kinds and builds a PackageScope tied to the given
    * target.
    */
   public final PackageScope createScope(TypedConstant kotlinTarget, ClassInfo kmClass) {
      ClassHeader header = kmClass.header;
      MetadataVersion version = (MetadataVersion) header.version;
      String[] data = (String[]) header.data;
      if (data == null) {
         data = (String[]) header.fallbackData;
      }

      if (data != null) {
         HeaderKind kind = (HeaderKind) header.kind;
         if (!fileKinds.contains(kind)) {
            data = null;
         }
      } else {
         data = null;
      }

      if (data != null) {
         String[] strings = (String[]) header.strings;
         if (strings != null) {
            Pair result;
            try {
               try {
                  // lets the catch below compile
                  if (false) {
                     throw (InvalidProtocolException) null;
                  }
                  result = ProtoReader.readPackage(data, strings);
               } catch (InvalidProtocolException exception) {
                  String path = kmClass.getLocation();
                  String message = "Could not read data from ";
                  throw new IllegalStateException(message.concat(path), exception);
               }
            } catch (Throwable throwable) {
               this.getComponents().configuration.getClass();
               if (version.isCompatible(this.getLatestVersion())) {
                  throw throwable;
               }

               result = null;
            }

            if (result != null) {
               NameTable nameResolver = (NameTable) result.getFirst();
               PackageProto packageProto = (PackageProto) result.getSecond();
               this.createVersionInfo(kmClass);
               boolean isPrerelease = this.isPrereleaseVersion(kmClass);
               Stability stability = this.getStability(kmClass);
               PackageSource source = new PackageSource(kmClass, packageProto, nameResolver, isPrerelease, stability);
               Components components = this.getComponents();
               // The debug name joins the source and the target, giving "scope for <source> in
               // <target>".
               String debugName = "scope for " + source + " in " + kotlinTarget;
               SharedLambdas scopeLambda = SharedLambdas.scopeLambda;
               return new PackageScope(kotlinTarget, packageProto, nameResolver, version, source, components, debugName, scopeLambda);
            }
         }
      }

      return null;
   }

   /**
    * True only when flag bit 2 is set and the version equals 1.1.11. For example, flags 3 with
    * 1.1.11 gives true, while flags 1, or flags 2 with 1.1.13, gives false.
    */
   public final boolean isPrereleaseVersion(ClassInfo kmClass) {
      this.getComponents().configuration.getClass();
      this.getComponents().configuration.getClass();
      ClassHeader header = kmClass.header;
      int flags = header.flags;
      boolean isPrereleaseVersion;
      if ((flags & 2) != 0 && ((MetadataVersion) header.version).equals(version1_1_11)) {
         isPrereleaseVersion = true;
      } else {
         isPrereleaseVersion = false;
      }

      return isPrereleaseVersion;
   }

   /**
    * UNSTABLE only when bit 16 is set and bit 32 is clear. For example, flags 16 gives UNSTABLE,
    * while 48 and 0 both give STABLE.
    */
   public final Stability getStability(ClassInfo kmClass) {
      this.getComponents().configuration.getClass();
      int flags = kmClass.header.flags;
      boolean stable = false;
      if ((flags & 16) == 0 || (flags & 32) != 0) {
         stable = true;
      }

      return stable ? Stability.STABLE : Stability.UNSTABLE;
   }

   /**
    * Returns null for a compatible version. Otherwise the error carries the found version, LATEST
    * as both expected and latest, the larger of the candidate and the latest, and the class
    * location.
    */
   public final IncompatibleVersionError createVersionInfo(ClassInfo kmClass) {
      this.getComponents().configuration.getClass();
      ClassHeader header = kmClass.header;
      MetadataVersion version = (MetadataVersion) header.version;
      if (((MetadataVersion) header.version).isCompatible(this.getLatestVersion())) {
         return null;
      } else {
         MetadataVersion expectedVersion = MetadataVersion.LATEST;
         MetadataVersion latestVersion = this.getLatestVersion();
         MetadataVersion latest = this.getLatestVersion();
         MetadataVersion candidate;
         if (version.useLatest) {
            candidate = MetadataVersion.LATEST;
         } else {
            candidate = MetadataVersion.NEXT;
         }

         MetadataVersion maxVersion;
         // The candidate wins only with a higher major, or an equal major and a higher minor. For
         // example, a candidate of 2.1 against 2.0 gives 2.1, and 1.9 against 2.0 gives 2.0.
         if (candidate.major > latest.major || candidate.major >= latest.major && candidate.minor > latest.minor) {
            maxVersion = candidate;
         } else {
            maxVersion = latest;
         }

         return new IncompatibleVersionError(version, expectedVersion, latestVersion, maxVersion, kmClass.getLocation());
      }
   }

   /**
    * Always returns LATEST, after the configuration null check.
    */
   public final MetadataVersion getLatestVersion() {
      this.getComponents().configuration.getClass();
      return MetadataVersion.LATEST;
   }
}
